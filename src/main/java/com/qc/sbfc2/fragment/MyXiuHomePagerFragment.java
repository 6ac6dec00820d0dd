/*
 * Shows the signed-in student's own posts in a paged list under a profile header, and keeps that
 * list in step with praise, comment and delete results from the presenter. onCreate reads the
 * user's name and id from shared preferences. onCreateView attaches the presenter and builds the
 * views. onActivityCreated creates mHandler and only then starts two background threads, one for
 * the profile and one for the first page. getPsShows hands the raw JSON to mHandler, which parses
 * it, appends it to the adapter and ends the loading state. A long press on the background image
 * starts a camera or gallery flow that goes through a clipping screen and sets the new image.
 */
package com.qc.sbfc2.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.qc.sbfc.R;
import com.qc.sbfc.http.Constant;
import com.qc.sbfc.http.HttpcookeiUtils;
import com.qc.sbfc.lib.MainApplication;
import com.qc.sbfc.lib.Utils;
import com.qc.sbfc.view.MySwipeRefreshLayout;
import com.qc.sbfc.view.stickyListView.ListViewLoadMore;
import com.qc.sbfc2.activity.ClippingPageActivity;
import com.qc.sbfc2.activity.MyCollectXiuActivity;
import com.qc.sbfc2.activity.SelectOneImagesFromLocalActivity;
import com.qc.sbfc2.adapter.MyXiuHomePagerAdapter;
import com.qc.sbfc2.bean.CommentBean;
import com.qc.sbfc2.bean.StuPersonBean;
import com.qc.sbfc2.bean.StuPersonXiuList;
import com.qc.sbfc2.bean.StudentXiuInfoBean;
import com.qc.sbfc2.contral.CirclePublicCommentContral;
import com.qc.sbfc2.mvp.presenter.CirclePresenter;
import com.qc.sbfc2.mvp.view.ICircleViewUpdate;
import com.qc.sbfc2.utils.CommonUtils;
import com.qc.sbfc2.utils.ConstantSet;
import com.qc.sbfc2.utils.SPUtil;

import java.io.File;
import java.lang.reflect.Type;
import java.util.List;

/**
 * Implements ICircleViewUpdate so the presenter can report results through the update2* methods,
 * and OnRefreshListener so a swipe-down reloads from page one.
 */
public class MyXiuHomePagerFragment extends Fragment implements ICircleViewUpdate, SwipeRefreshLayout.OnRefreshListener{
	protected static final String TAG = MyXiuHomePagerFragment.class.getSimpleName();
	private MySwipeRefreshLayout mSwipeRefreshLayout;
	/**
	 * One-based page counter. onLoadMore raises it before requesting, onRefresh resets it to 1,
	 * and a failed load-more lowers it again.
	 */
	private int pageNum = 1;// 当前加载第几页
	private int pageSize = 10;// 每页加载几条数据
	private MyXiuHomePagerAdapter mAdapter;
	private ListView listview;
	private LinearLayout mEditTextBody;
	private EditText mEditText;
	private CirclePublicCommentContral mCirclePublicCommentContral;

	private CirclePresenter mPresenter;
	private Handler mHandler;
	private ListViewLoadMore loadMore;
	private TextView sendTv;
	private View vHead;
	private ImageView iv_background;
	private ImageView iv_back;
	private ImageView iv_head;
	private TextView tv_name;
	private TextView tv_school;
	private TextView tv_major;
	private RadioButton rb_collect_myperxiuhome;
	private File file;
	private Uri imageUri;
	private boolean isLogin;
	/**
	 * Stays -1 when no "studentId" is stored. It is sent as both "userId" and "studentId" in the
	 * requests below.
	 */
	private long myUserID=-1;
	private String myUserName="";
	private SharedPreferences sp;
	private Context mContext;
	/**
	 * Static so other code can read them through the getters without an instance. Both stay 0
	 * until the layout listener first sees a keyboard height different from
	 * MainApplication.mKeyBoardH.
	 */
	private static int mScreenHeight;
	private static int mEditTextBodyHeight;

	public static int getScreenHeight() {
		return mScreenHeight;
	}

	public static int getEditTextBodyHeight() {
		return mEditTextBodyHeight;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		sp = SPUtil.getDefaultSP();
		isLogin=sp.getBoolean("IsLogin", false);
		myUserName=sp.getString(Utils.STUDENT_RESUMEINFO_NAME, "");
		myUserID=sp.getLong("studentId", -1);
	}
	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_perxiuhomepager,container,false);
		// The presenter must exist before initView, because the adapter is built with it and list
		// items call into it.
		mPresenter = new CirclePresenter();
		mPresenter.attachView(this);
		initView(v);
		return v;
	}

	@SuppressLint({ "ClickableViewAccessibility", "InlinedApi" })
	private void initView(View v) {
		mSwipeRefreshLayout=(MySwipeRefreshLayout) v.findViewById(R.id.mRefreshLayout_perxiuhomepager);
        listview=(ListView) v.findViewById(R.id.circleLv_perxiuhomepager);
		// The header is inflated separately and added with addHeaderView before setAdapter further
		// down. Older Android versions reject a header added after the adapter.
		vHead = View.inflate(getActivity(), R.layout.item_myshowhomepager_head, null);     
		iv_background=(ImageView) vHead.findViewById(R.id.iv_background_myperxiuhome);
		iv_back=(ImageView) vHead.findViewById(R.id.iv_back_myperxiuhome);
		iv_head=(ImageView) vHead.findViewById(R.id.iv_head_myperxiuhome);
		tv_name=(TextView) vHead.findViewById(R.id.tv_name_myperxiuhome);
		tv_school=(TextView) vHead.findViewById(R.id.tv_school_myperxiuhome);
		tv_major=(TextView) vHead.findViewById(R.id.tv_major_myperxiuhome);
		rb_collect_myperxiuhome=(RadioButton) vHead.findViewById(R.id.rb_collect_myperxiuhome);
        
        iv_back.setOnClickListener(new  View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
        iv_background.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View arg0) {
				// Returning true consumes the long press, so no ordinary click fires after it.
				setBackGroundImage();
				return true;
			}
		});
        rb_collect_myperxiuhome.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(mContext, MyCollectXiuActivity.class);
				startActivity(intent);			
			}
		});
        
		listview.addHeaderView(vHead);
		mEditTextBody=(LinearLayout) v.findViewById(R.id.editTextBodyLl_perxiuhomepager);
		mEditText=(EditText) v.findViewById(R.id.circleEt_perxiuhomepager);
		sendTv=(TextView) v.findViewById(R.id.sendTv_perxiuhomepager);
        // Load-more fires LoadMoreListener near the list end. Its drag callback switches
        // swipe-to-refresh on or off, so pulling down refreshes only when the list lets it.
        loadMore=new ListViewLoadMore(mContext, listview, new LoadMoreListener());
		loadMore.setSwipeRefreshDraggedListener(new ListViewLoadMore.SwipeRefreshDraggedListener() {
			@Override
			public void setCanDragged(boolean isCanDragged) {
				mSwipeRefreshLayout.setCanDragged(isCanDragged);
			}
		});
		// A touch while the comment bar is open only closes the bar and the keyboard. Returning
		// true then consumes that touch, so the list neither scrolls nor clicks an item. Otherwise
		// false lets the list handle the touch.
		listview.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				boolean flag = false;
				if (mEditTextBody.getVisibility() == View.VISIBLE) {
					mEditTextBody.setVisibility(View.GONE);
					CommonUtils.hideSoftInput(mContext, mEditText);
					flag = true;
				}
				return flag;
			}
		});

		mSwipeRefreshLayout.setOnRefreshListener(this);
		mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
				android.R.color.holo_orange_light, android.R.color.holo_red_light);
		mAdapter = new MyXiuHomePagerAdapter(mContext, mPresenter);
		listview.setAdapter(mAdapter);
		
		// The comment controller owns the input bar, the edit text, the send button and the list.
		// The adapter gets it so each item can open the bar for its own post.
		mCirclePublicCommentContral=new CirclePublicCommentContral(mContext, mEditTextBody,mEditText,sendTv);
		mCirclePublicCommentContral.setmListView(listview);
		mAdapter.setmCirclePublicCommentContral(mCirclePublicCommentContral);
		
		setViewTreeObserver();
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Built without a Looper, so it binds to the thread running onActivityCreated, the main
		// thread. handleMessage can therefore touch views. The refresh spinner is stopped even
		// when isReturnX is false.
		mHandler=new Handler(){
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				String str=(String) msg.obj;
				Gson gson=new Gson();
				Type type=new TypeToken<StuPersonXiuList>(){}.getType();
				StuPersonXiuList stuList=gson.fromJson(str, type);
				if (stuList.isReturnX()) {
					List<StuPersonBean> list=stuList.getShowList();
					// An empty page, for example one past the last post, marks the end of the data
					// instead of appending.
					if (list.size()==0) {
						loadMore.noMoreDatas();
					}else{
						mAdapter.addAllDatas(list);
					}
					// Closes whichever load is running: the first or refreshed load, or a
					// load-more. This keeps ListViewLoadMore's state in step with what was
					// requested.
					if (loadMore.isFirstLoading()) {
						loadMore.onFirstLoadComplete();
					}else if(loadMore.isLoading()) {
						loadMore.onLoadComplete();
					}
				}
				if (null!=mSwipeRefreshLayout&&mSwipeRefreshLayout.isShown()) {
					mSwipeRefreshLayout.setRefreshing(false);
				}
			}
		};
		// The two requests run on separate threads, and the order in which they finish is not
		// fixed.
		new Thread(new Runnable() {	
			@Override
			public void run() {
				getStudentInfoInShow( myUserID);
			}
		}).start();
		new Thread(new Runnable() {
			@Override
			public void run() {
				getPsShows(pageNum, pageSize, mContext);
			}
		}).start();
	}

	@Override
	public void update2DeleteCircle(long circleId) {
		// Edits the adapter's own list in place. Only the first post with a matching showId is
		// removed, then the loop stops.
		List<StuPersonBean> circleItems = mAdapter.getDatas();
		for (int i = 0; i < circleItems.size(); i++) {
			if (circleId == circleItems.get(i).getShowId()) {
				circleItems.remove(i);
				mAdapter.notifyDataSetChanged();
				break;
			}
		}
	}

	@Override
	public void update2AddFavorite(int circlePosition, long circleId) {
		// circlePosition indexes the adapter's data list. The count rises by one, for example 3 to
		// 4, and the item is marked as praised.
		StuPersonBean item=(StuPersonBean) mAdapter.getDatas().get(circlePosition);
		boolean isPraise = item.isIsPraise();
		int count = item.getPraiseCount();
		int newCount = count + 1;
		item.setPraiseCount(newCount);
		item.setIsPraise(true);
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void update2EnableShow(int circlePosition, long circleId) {}

	@Override
	public void update2DeleteFavort(int circlePosition, long circleId) {
		StuPersonBean item=(StuPersonBean) mAdapter.getDatas().get(circlePosition);
		boolean isPraise = item.isIsPraise();
		int count = item.getPraiseCount();
		int newCount = count -1;
		// Clamps at zero. A count of 0 would become -1 and is stored as 0, while 3 becomes 2.
		if (newCount<=0) {
			item.setPraiseCount(0); 
		}else {
			item.setPraiseCount(newCount);
		}
		item.setIsPraise(false);
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void update2AddCollect(int circlePosition, long circleId) {}

	@Override
	public void update2DeleteCollect(int circlePosition, long circleId) {}

	@Override
	public void update2AddComment(int circlePosition, int type, String replyUserName, int replyUserId, int commentId) {
		CommentBean newItem=new CommentBean();
		String content="";
		if (null!=mCirclePublicCommentContral) {
			content=mCirclePublicCommentContral.getEditTextString();
		}
		if (type==0) {
			newItem.setContent(content);
			newItem.setName(myUserName);
		}else if (type==1) {
			newItem.setContent(content);
			newItem.setName(myUserName);
			newItem.setReceiverId(replyUserId);
			newItem.setReceiverName(replyUserName);
		}
		StuPersonBean item=(StuPersonBean) mAdapter.getDatas().get(circlePosition);
		item.getComments().add(newItem);
		Log.e("newItem", "newItem=="+newItem.toString());
		mAdapter.notifyDataSetChanged();
		if (null!=mCirclePublicCommentContral) {
			mCirclePublicCommentContral.clearEditText();
		}
	}

	@Override
	public void update2DeleteComment(int circlePosition, int commentId) {
		StuPersonBean item=(StuPersonBean) mAdapter.getDatas().get(circlePosition);
		List<CommentBean> items=item.getComments();
		for (int i = 0; i < items.size(); i++) {
			// Removes the first comment on that post whose commentId matches, then notifies the
			// adapter.
			if (commentId == items.get(i).getCommentId()) {
				items.remove(i);
				mAdapter.notifyDataSetChanged();
				break;
			}
		}
	}

	@Override
	public void showLogin() {}

	/**
	 * Keyboard height is the root view height minus the visible frame height. For a 1920 root with
	 * the frame from 75 to 1920 this gives 75. If the keyboard pushes the bottom to 1100, it gives
	 * 1920 - 1025 = 895. The scroll step runs only when this value changes.
	 */
	private void setViewTreeObserver() {
		final ViewTreeObserver swipeRefreshLayoutVTO = mSwipeRefreshLayout.getViewTreeObserver();
		swipeRefreshLayoutVTO.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				Rect r = new Rect();
				mSwipeRefreshLayout.getWindowVisibleDisplayFrame(r);
				int screenH = mSwipeRefreshLayout.getRootView().getHeight();
				int keyH = screenH - (r.bottom - r.top);
				if (keyH != MainApplication.mKeyBoardH) {
					Log.d(TAG, "keyH = " + keyH + " &r.bottom=" + r.bottom + " &top=" + r.top);
					MainApplication.mKeyBoardH = keyH;
					mScreenHeight = screenH;//应用屏幕的高度
					mEditTextBodyHeight = mEditTextBody.getHeight();	
					if (null!=mCirclePublicCommentContral) {
						mCirclePublicCommentContral.handleListViewScroll();
					}	
				}
			}
		});
	}
	/**
	 * 下拉刷新数据
	 */
	@Override
	public void onRefresh() {
		// Clearing the adapter first lets the new page one replace the old rows instead of adding
		// to them. setFirstLoading makes the handler call onFirstLoadComplete afterwards.
		pageNum = 1;
		// 下拉刷新清除之前的缓存数据
		mAdapter.delDatas();
		loadMore.setFirstLoading();
		new Thread(new Runnable() {
			@Override
			public void run() {
				getPsShows(pageNum, pageSize, mContext);
			}
		}).start();
	}
	/**
	 * 加载更多的回调
	 */
	private class LoadMoreListener implements ListViewLoadMore.OnLoadMoreListener {
		@Override
		public void onLoadMore() {
			// The page advances before the request. On failure the code steps it back, so the next
			// load-more asks for the same page again. The outer thread does nothing but start the
			// inner one.
			pageNum = pageNum + 1;
			new Thread(new Runnable() {
				@Override
				public void run() {
					new Thread(new Runnable() {
						@Override
						public void run() {
							getPsShows(pageNum, pageSize, mContext);
						}
					}).start();
				}
			}).start();
		}
	}
	/**
	 * Sends pageNum, pageSize and userId to the shows URL. One Message is obtained for each call,
	 * and it is sent only when the success body is non-empty.
	 */
	public void getPsShows(int pageNum, int pageSize,Context mContext){
		String url=Constant.GETPSSHOWS_URL;
		RequestParams params = new RequestParams();
		params.addBodyParameter("pageNum", String.valueOf(pageNum));
		params.addBodyParameter("pageSize", String.valueOf(pageSize));
		params.addBodyParameter("userId", String.valueOf(myUserID));
		final Message msg=Message.obtain();
		HttpcookeiUtils.parseJsonFromHttp(mContext,
				url, params, new HttpcookeiUtils.JsoncookeiCallBack() {		
					@Override
		               public void onStartCallback() {}
						@Override
						public void onSuccessCallback(String jsonStr) {	
							if (!TextUtils.isEmpty(jsonStr))
							{							   
								msg.obj=jsonStr;
								mHandler.sendMessage(msg);
							}						
						}
						@Override
						public void onFailureCallback(HttpException e, String msg) {
							// Posted to mHandler so the loading-state and spinner changes run on
							// the main thread. For example, a failed load-more on page 3 sets
							// pageNum back to 2.
							mHandler.post(new Runnable() {
								@Override
								public void run() {
									if (loadMore.isFirstLoading()) {
										loadMore.onFirstLoadComplete();
									}else if(loadMore.isLoading()) {
										MyXiuHomePagerFragment.this.pageNum--;
										loadMore.onLoadComplete();
									}
									if (null!=mSwipeRefreshLayout) {
										mSwipeRefreshLayout.setRefreshing(false);
									}
								}
							});
						}
						@Override
						public void onLoadingCallback(long total, long current, boolean isUploading) {}
						}
		        );	
	}
	/**
	 * Fetches the header profile for the given student id. The result is applied only when
	 * isReturnX is true and the fragment is still attached to an activity.
	 */
	private void getStudentInfoInShow(long studentId) {
		String url=Constant.GETSTUDENTINFOINSHOW_URL;
		RequestParams params = new RequestParams();
		params.addBodyParameter("studentId", String.valueOf(studentId));
		HttpcookeiUtils.parseJsonFromHttp(mContext,
				url, params, new HttpcookeiUtils.JsoncookeiCallBack() {		
			@Override
			public void onStartCallback() {}
				@Override
				public void onSuccessCallback(String jsonStr) {	
					if (!TextUtils.isEmpty(jsonStr))
					{			   
						Gson gson = new Gson();
	    			    Type t=new TypeToken<StudentXiuInfoBean>(){}.getType();
	    		        StudentXiuInfoBean entity=gson.fromJson(jsonStr, t);		
	    		        if(entity.isReturnX() && getActivity() != null){
	    		        	setInfo2View(entity);
	    		        }
					}						
				}
				@Override
				public void onFailureCallback(HttpException e, String msg) {}
				@Override
				public void onLoadingCallback(long total, long current, boolean isUploading) {}
				}
        );	
	}

	private void setInfo2View(StudentXiuInfoBean entity) {
		tv_name.setText(entity.getName());
		tv_major.setText(entity.getDepartment());
		tv_school.setText(entity.getSchool());
		// The avatar falls back to the default logo when loading fails. The background image has
		// no fallback.
		Glide.with(this).load(entity.getAvatar()).error(R.mipmap.ic_defaul_logo).
		fitCenter().into(iv_head);
		Glide.with(this).load(entity.getBackgroundPic()).fitCenter().into(iv_background);
	}
	/**
	 * Opens a dialog whose three options share one MyDialoagListener, which handles each option
	 * and dismisses the dialog.
	 */
	private void setBackGroundImage() {
		LayoutInflater uil= getActivity().getLayoutInflater();
		View uv = LayoutInflater.from(mContext).inflate(R.layout.upload_user_pic,null);
		
		TextView  photograph=(TextView) uv.findViewById(R.id.Photograph);
		TextView  selectPic=(TextView) uv.findViewById(R.id.selectImage_from_local);
		TextView dimissDialoag=(TextView)uv.findViewById(R.id.dimiss_dialoag);
		Dialog mDialog = new Dialog(mContext, R.style.comment_dialog);
		mDialog.setContentView(uv);
		mDialog.show();
		MyDialoagListener myDialoagListener = new MyDialoagListener(mDialog);	      
		photograph.setOnClickListener(myDialoagListener); 
		selectPic.setOnClickListener(myDialoagListener);
		dimissDialoag.setOnClickListener(myDialoagListener);    
	}
	
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    { 
         super.onActivityResult(requestCode, resultCode, data); 
         // Results other than RESULT_OK are ignored. Request 1 (camera) and request 2 (gallery,
         // passing on its "path") both open ClippingPageActivity as request 3, with a "type" flag
         // telling it where the image came from.
         if(resultCode==Activity.RESULT_OK)
         {
               switch(requestCode)
               {
               case 1: 
            	   	Intent tcutIntent=new Intent(mContext,ClippingPageActivity.class);
	            	tcutIntent.putExtra("type", "takePicture");
	    			startActivityForResult(tcutIntent,3);
                    break; 
               case 2: 
            	   Intent scutIntent=new Intent(mContext,ClippingPageActivity.class);
            	   //添加type类型的标志字段，在裁剪页面 根据这个标志 去取出属性对应的数据。
            	   scutIntent.putExtra("type", "selectPicture");
            	   scutIntent.putExtra("path", data.getStringExtra("path"));
	    		   startActivityForResult(scutIntent,3);
                   	break;
               case 3:
            	   // Request 3 returns the clipped image as bytes in "result". They are decoded
            	   // into a Bitmap and shown in the header only, with no upload here.
            	   byte[]	bis = data.getByteArrayExtra("result"); 
            	   Bitmap bitmap=BitmapFactory.decodeByteArray(bis, 0, bis.length);
            	   iv_background.setImageBitmap(bitmap);
            	   break;
               default:
            	   break;
               }
                    
         }
              
    }
	
	/**
	 * Keeps the dialog it was created for so every option can dismiss it.
	 */
	private class MyDialoagListener implements View.OnClickListener {
		private Dialog alertDialog;

		public MyDialoagListener(Dialog alertDialog) {
			this.alertDialog = alertDialog;
		}

		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.Photograph:// 照相
				alertDialog.dismiss();
				// 用户点击了从照相获取
				Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
				// The camera writes its full-size photo to a fixed temp file under
				// ConstantSet.LOCALFILE, which is replaced on each capture. Its result returns as
				// request 1.
				imageUri =Uri.fromFile(new File(ConstantSet.LOCALFILE + "perxiuBackgroundTemp.jpg"));//通过Uri的fromFile方法转化为Uri
				intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
				startActivityForResult(intent, 1);
				break;
			case R.id.selectImage_from_local:// 相册
		      	// The local picker returns request 2 with the chosen image path, and the dialog
		      	// closes once the picker has started.
		      	Intent sintent= new Intent(mContext,SelectOneImagesFromLocalActivity.class);
				startActivityForResult(sintent, 2);
				alertDialog.dismiss();
				break;
			case R.id.dimiss_dialoag:
				alertDialog.dismiss();
				break;
			default:
				break;
			}
		}
	}
}
