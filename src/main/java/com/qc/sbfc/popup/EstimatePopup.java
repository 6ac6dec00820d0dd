/*
 * Lets the user rate a project on a set of scored tags with free text, and shows the company's
 * impression tags, which can be switched on or off. onCreate reads the ids from the intent and
 * always requests the impression tags. It then requests either the saved comment, giving a
 * read-only screen with submit hidden, or the empty tag list, giving an editable screen. Each
 * network callback wraps the response string in a Message for the activity handler, which switches
 * on what to parse the JSON and build views. Submitting posts the text and tag scores; on success
 * it returns projectId with RESULT_OK and opens DeliverSuccessPopup.
 */
package com.qc.sbfc.popup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.qc.sbfc.R;
import com.qc.sbfc.http.Constant;
import com.qc.sbfc.http.HttpcookeiUtils;
import com.qc.sbfc.lib.Utils;
import com.qc.sbfc.view.LabelLayout;
import com.qc.sbfc2.widgets.ShowLabelView;
import com.qc.sbfc2.widgets.StarsScoreView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 评价窗口
 */
public class EstimatePopup extends Activity{
	/**
	 * True when the project was already rated; it makes the screen read-only: no submit button, no
	 * star taps, no impression toggles.
	 */
	private boolean isEvaluated;
	private LinearLayout evaluate_tags;
	/**
	 * Scored tags shown in evaluate_tags. Either the project-tag response or the saved-comment
	 * response fills this list, and submit reads it for the tagId/score pairs.
	 */
	private List<EvaluateTag> evaluateTagList = new ArrayList<EvaluateTag>();;
	private LabelLayout impression_label;
	/**
	 * Impression labels parsed from the company response; each label keeps its own view, count and
	 * chosen state.
	 */
	private List<ImpressionLabel> impressionLabelList = new ArrayList<ImpressionLabel>();;
	private EditText et_estimate;
	private Button btn_estimate_submit;
	
	private long projectId;
	/**
	 * Sent with both the comment lookup and the submit request; it defaults to 1 when the extra is
	 * missing.
	 */
	private int type;
	/**
	 * Trimmed text of et_estimate, captured at the moment submit is tapped.
	 */
	private String content;
	
	private long companyId;	//被评价的企业id，在上个页面已经得到了
	
	//evaluate from server
	private static final int GetProjectTagsWhat=0;
	//submit estimate
	private static final int CommentProjectWhat=1;
	//company impression from server
	private static final int GetCompanyImpressTagsWhat=2;
	//project comment from server
	private static final int GetProjectCommentWhat=3;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.popup_estimate);

		Intent intent = getIntent();
		isEvaluated=intent.getBooleanExtra("isEvaluated", false);
		// Missing ids default to -1 and are still sent to the server as "-1".
		projectId = intent.getLongExtra("projectId", -1);
		companyId = intent.getLongExtra("companyId", -1);
		type = intent.getIntExtra("type", 1);

		initView();
		initOnCLick();
		// The impression request runs in both modes. Only one of the two requests that fill
		// evaluateTagList is issued, so that list is filled from a single source.
		getCompanyImpressTags(companyId);
		if(isEvaluated){
			getProjectComment(projectId,type);
			btn_estimate_submit.setVisibility(View.GONE);
		}else{
			getProjectTags();
			btn_estimate_submit.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * Returns the activity itself, used as the Context for requests made from inner classes.
	 */
	private Context getContext(){
		return EstimatePopup.this;
	}

	private void initView() {
		evaluate_tags = (LinearLayout) findViewById(R.id.popup_estimate_evaluate_tags);
		impression_label=(LabelLayout) findViewById(R.id.popup_estimate_impression_label);
		et_estimate = (EditText) findViewById(R.id.et_estimate);
		btn_estimate_submit=(Button) findViewById(R.id.btn_estimate_submit);
	}

	private void initOnCLick() {
		btn_estimate_submit.setOnClickListener(new OnClickSubmit());
	}

	private class OnClickSubmit implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			content = et_estimate.getText().toString().trim();
			// Whitespace-only input counts as empty after the trim, so nothing is sent.
			if (TextUtils.isEmpty(content)){
				Toast.makeText(EstimatePopup.this, "您未做出任何评价", Toast.LENGTH_SHORT).show();
			}else{
				RequestParams params = new RequestParams();
				params.addBodyParameter("projectId", projectId + "");
				params.addBodyParameter("content", content);
				// tagId and score are added once per tag in list order, so the body alternates the
				// two keys. For example, two tags give tagId=7, score=4.0, tagId=9, score=3.5.
				for (int i = 0; i < evaluateTagList.size(); i++) {
					params.addBodyParameter("tagId", evaluateTagList.get(i).labelId + "");
					params.addBodyParameter("score", evaluateTagList.get(i).score + "");
				}
				params.addBodyParameter("type", type + "");
				HttpcookeiUtils.parseJsonFromHttp(getContext(), Constant.COMMENT_PROJECT_URL, params, new HttpcookeiUtils.JsoncookeiCallBack() {

					@Override
					public void onSuccessCallback(String jsonStr) {
						Log.e("EstimatePopup","projectId="+projectId+"EstimatePopup ="+jsonStr);
						// An empty or null response is dropped, so the handler only receives
						// non-empty text from this request.
						if (!TextUtils.isEmpty(jsonStr)) {
							Message msg = Message.obtain();
							msg.what = CommentProjectWhat;
							msg.obj = jsonStr;
							// Posting to the handler moves JSON parsing and view updates onto the
							// thread that created the activity instead of running them in the
							// callback.
							handler.sendMessage(msg);
						}

					}

					@Override
					public void onStartCallback() {

					}
					@Override
					public void onLoadingCallback(long current, long count, boolean isUploading) {

					}

					@Override
					public void onFailureCallback(HttpException error, String msg) {

					}
				});
			}

		}
	}
	private void setEvaluateTag(List<EvaluateTag> labels) {
		// Clearing first means the container always mirrors the given list exactly, even when it
		// is called again.
		evaluate_tags.removeAllViews();
		for (int i = 0; i < labels.size(); i++) {
			// Each tag inflates a fresh row and rebinds its own view fields to it.
			View view = labels.get(i).getLabelView(evaluate_tags);
			evaluate_tags.addView(view);
		}
	}
	
	private void getProjectTags() {
		String url=Constant.GET_PROJECT_TAGS_URL;
		// Issued only in editable mode with no parameters; the handler parses the response under
		// GetProjectTagsWhat.
		HttpcookeiUtils.parseJsonFromHttp(getContext(), url, null, new HttpcookeiUtils.JsoncookeiCallBack() {

			@Override
			public void onSuccessCallback(String jsonStr) {
				Message msg = new Message();
				msg.what = GetProjectTagsWhat;
				msg.obj = jsonStr;
				handler.sendMessage(msg);
			}

			@Override
			public void onStartCallback() {

			}
			@Override
			public void onLoadingCallback(long current, long count, boolean isUploading) {

			}

			@Override
			public void onFailureCallback(HttpException error, String msg) {

			}
		});
	}

	private void setImpressionLabel(List<ImpressionLabel> labels) {
		impression_label.removeAllViews();
		for (int i = 0; i < labels.size(); i++) {
			// Margins are converted from dp. For example, at density 2.0 the right margin is
			// 5*2+0.5 = 10.5, which is truncated to 10 px.
			ViewGroup.MarginLayoutParams impressionLabelLayoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			impressionLabelLayoutParams.rightMargin = dip2px(this, 5);
			impressionLabelLayoutParams.topMargin = dip2px(this, 2);
			impressionLabelLayoutParams.bottomMargin = dip2px(this, 2);

			View label = labels.get(i).getLabelView();
			// Labels accept taps only in editable mode.
			if(!isEvaluated){
				// The listener keeps the list and the index, and looks the label up only when it
				// is tapped.
				label.setOnClickListener(new ImpressionLabelOnClickListener(labels, i));
			}
			impression_label.addView(label,impressionLabelLayoutParams);
		}
	}
	private class ImpressionLabelOnClickListener implements View.OnClickListener {
		private List<ImpressionLabel> impressionLabelList;
		private int index;
		public ImpressionLabelOnClickListener(List<ImpressionLabel> impressionLabelList, int index) {
			this.impressionLabelList = impressionLabelList;
			this.index = index;
		}
		@Override
		public void onClick(View v) {
			System.out.println("点击了印象标签：" + impressionLabelList.get(index).impression);
			// Constructing OnClickImpressionLabel is what sends the toggle request; no reference
			// to it is kept here.
			OnClickImpressionLabel impressionLabel=new OnClickImpressionLabel(EstimatePopup.this,impressionLabelList.get(index),companyId);
		}
	}
	/**
	 * One company impression tag. index holds the vote count shown after the name, and isImpress
	 * holds whether the current user has chosen the tag.
	 */
	private class ImpressionLabel {
		private Context context;
		private ShowLabelView labelView;
		public String impression;
		public int index;
		public long labelId;
		public boolean isImpress;

		public ImpressionLabel(Context context, String impression, int index, long labelId, boolean isImpress) {
			this.context = context;
			this.impression = impression;
			this.index = index;
			this.labelId = labelId;
			this.isImpress = isImpress;
		}

		/**
		 * Redraws the label from its fields. If no view exists yet, getLabelView creates one; its
		 * nested invalidate call then finds labelView set, so the recursion stops after one level.
		 */
		public void invalidate() {
			if (labelView == null) {
				getLabelView();
			}
			// The colour follows isImpress and overrides the colour that getLabelView set just
			// before.
			if (isImpress) {
				labelView.setLabelTextColor(0xfffea42c);
			} else {
				labelView.setLabelTextColor(0xff9b9b9b);
			}
			// The text is the name, a space, a plus sign and the count; for example, "A" with
			// index 3 shows "A +3". A null name shows an empty label.
			labelView.setLabelText(impression == null ? "" : impression + " +" + Integer.toString(index));
		}

		/**
		 * Creates the view only once and reuses it, so every call returns the same ShowLabelView,
		 * reset through invalidate.
		 */
		public View getLabelView() {
			if (labelView == null) {
				labelView = new ShowLabelView(context);
			}
			labelView.setShowCircleText(null);
			labelView.setLabelTextColor(0xfffbc891);
			invalidate();
			return labelView;
		}
	}
	/**
	 * Toggle action for one impression label. The constructor sends the request, and the inner
	 * handler applies the server's answer to that same label.
	 */
	private class OnClickImpressionLabel {
		private Context context;
		private ImpressionLabel clickImpressionLabel;

		public OnClickImpressionLabel(Context context,ImpressionLabel impressionLabel,long companyId) {
			this.context = context;
			clickImpressionLabel = impressionLabel;
			// Type 2 is sent when the label is already chosen and type 1 when it is not, so each
			// tap asks for the opposite state.
			addOrCancelImpressTag(companyId, clickImpressionLabel.labelId,clickImpressionLabel.isImpress ? 2 : 1);
		}

		/**
		 * Field initialisers run before the constructor body, so this handler already exists when
		 * the constructor sends the request.
		 */
		private Handler handler = new Handler(new android.os.Handler.Callback() {
			@Override
			public boolean handleMessage(Message message) {
				String json = message.obj.toString();
				try {
					JSONObject jsonObject = new JSONObject(json);
					// A missing or false "return" leaves the label untouched.
					boolean returnb = jsonObject.optBoolean("return", false);
					if (returnb) {
						// Falls back to the current count when the response has no "count".
						int count = jsonObject.optInt("count", clickImpressionLabel.index);
						// The chosen state flips only after the server accepts the toggle, so the
						// label changes only on a successful response.
						clickImpressionLabel.isImpress = clickImpressionLabel.isImpress?false:true;
						clickImpressionLabel.index = count;
						clickImpressionLabel.invalidate();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				return true;
			}
		});

		public void addOrCancelImpressTag(long companyId,long tagId,int type) {
			String url = Constant.ADD_OR_CANCEL_IMPRESS_TAG_URL;
			RequestParams param = new RequestParams();
			param.addBodyParameter("companyId", Long.toString(companyId));
			param.addBodyParameter("tagId", Long.toString(tagId));
			param.addBodyParameter("type", Integer.toString(type));
			HttpcookeiUtils.parseJsonFromHttp(context, url, param, new HttpcookeiUtils.JsoncookeiCallBack() {
				@Override
				public void onSuccessCallback(String jsonStr) {
					// what stays at 0; this handler serves one request only and never reads what.
					Message msg = new Message();
					msg.obj = jsonStr;
					handler.sendMessage(msg);
				}

				@Override
				public void onStartCallback() {
				}

				@Override
				public void onFailureCallback(HttpException error, String msg) {
				}

				@Override
				public void onLoadingCallback(long total, long current, boolean isUploading) {
				}
			});
		}
	}
	/**
	 * Sent in both modes; the handler builds impressionLabelList from the response under
	 * GetCompanyImpressTagsWhat.
	 */
	private void getCompanyImpressTags(long companyId) {
		String url=Constant.GET_COMMPANY_IMPRESS_TAGS_URL;
		RequestParams param = new RequestParams();
		param.addBodyParameter("companyId", Long.toString(companyId));
		HttpcookeiUtils.parseJsonFromHttp(getContext(), url, param, new HttpcookeiUtils.JsoncookeiCallBack() {

			@Override
			public void onSuccessCallback(String jsonStr) {
				Message msg = new Message();
				msg.what = GetCompanyImpressTagsWhat;
				msg.obj = jsonStr;
				handler.sendMessage(msg);
			}

			@Override
			public void onStartCallback() {

			}

			@Override
			public void onLoadingCallback(long current, long count, boolean isUploading) {

			}

			@Override
			public void onFailureCallback(HttpException error, String msg) {

			}
		});
	}
	/**
	 * Read-only mode only: fetches the saved text and tag scores for this project and type.
	 */
	private void getProjectComment(long projectId,int type) {
		String url=Constant.GET_PROJECT_COMMENT;
		RequestParams param = new RequestParams();
		param.addBodyParameter("projectId", Long.toString(projectId));
		param.addBodyParameter("type",Integer.toString(type));

		HttpcookeiUtils.parseJsonFromHttp(getContext(), url, param, new HttpcookeiUtils.JsoncookeiCallBack() {

			@Override
			public void onSuccessCallback(String jsonStr) {
				Message msg = new Message();
				msg.what = GetProjectCommentWhat;
				msg.obj = jsonStr;
				handler.sendMessage(msg);
			}

			@Override
			public void onStartCallback() {

			}

			@Override
			public void onLoadingCallback(long current, long count, boolean isUploading) {

			}

			@Override
			public void onFailureCallback(HttpException error, String msg) {

			}
		});
	}

	//评价标签类
	private class EvaluateTag{
		/**
		 * Rebound each time getLabelView inflates a row, so these fields always point at the most
		 * recently inflated row.
		 */
		private TextView publisherSpaceHarvestIndex;
		private StarsScoreView publisherSpaceStarsScore;
		private TextView publisherSpaceStarsValue;
		public String harvest;
		/**
		 * The current star value; submit sends this as the tag's score.
		 */
		public double score;
		public long labelId;

		public EvaluateTag(String harvest, double score,long labelId) {
			this.harvest = harvest;
			this.score = score;
			this.labelId=labelId;
		}

		/**
		 * Keeps score, the star view and the number text in step. For example, value 3.5 sets
		 * score to 3.5 and shows "3.5".
		 */
		private void setHarvestIndex(float index) {
			this.score=index;
			publisherSpaceStarsScore.setStarsValue(index);
			publisherSpaceStarsValue.setText(Float.toString(index));
		}

		public View getLabelView(ViewGroup viewGroup) {
			View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.publisher_space_evaluate, viewGroup, false);
			publisherSpaceHarvestIndex = ((TextView) view.findViewById(R.id.publisher_space_harvest_index));
			publisherSpaceStarsScore = ((StarsScoreView) view.findViewById(R.id.publisher_space_stars_score));
			publisherSpaceStarsValue = ((TextView) view.findViewById(R.id.publisher_space_stars_value));
			publisherSpaceHarvestIndex.setText(harvest);
			// Star taps are wired only in editable mode; in read-only mode the stored score is
			// only displayed.
			if(!isEvaluated){
				publisherSpaceStarsScore.setOnClickStars(new StarsScoreView.OnClickStars() {
					@Override
					public void onClickStars(float value) {
						setHarvestIndex(value);
					}
				});
			}
			// Initial display: a new tag starts at 0 and shows "0.0", and a saved tag shows the
			// score from the server.
			setHarvestIndex((float)score);
			return view;
		}
	}

	/**
	 * Rounds to the nearest pixel by adding 0.5 before the int cast; for example, 5 dp at density
	 * 1.5 gives 7.5+0.5 = 8.
	 */
	private int dip2px(Context context, float dpValue){
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * Shows a short toast centred on the screen instead of at the default position.
	 */
	public static void showToast(Context context,String strToast){
		Toast toast = Toast.makeText(context,strToast, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
	
	//处理各种事务
	private Handler handler=new Handler() {
		// Receives the responses of the page-level requests and parses each one according to
		// msg.what.
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String responseInfo = msg.obj.toString();
			int what=msg.what;
			switch (what) {
			case GetProjectTagsWhat:
				try {
					JSONObject obj=new JSONObject(responseInfo);
					// optBoolean defaults to false, so a missing "return" is treated as failure.
					boolean isRequestOk=obj.optBoolean("return");
					if(isRequestOk){
						JSONArray array=obj.optJSONArray("projectTagList");
						if(array!=null){
							for(int i=0;i<array.length();i++){
								JSONObject ao=array.optJSONObject(i);
								// Entries that are not objects are skipped instead of failing the
								// whole list.
								if(ao!=null){
									long tagId=ao.optLong("tagId");
									String tagName=ao.optString("tagName");
									// 0L widens to a score of 0.0, so every star row starts empty.
									EvaluateTag tag=new EvaluateTag(tagName, 0L, tagId);
									evaluateTagList.add(tag);
								}
							}
							// Rebuilds the rows from the whole list after all entries have been
							// added.
							setEvaluateTag(evaluateTagList);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			case CommentProjectWhat:
				try {
					JSONObject obj=new JSONObject(responseInfo);
					boolean isSuccess=obj.optBoolean("return");
					// stateCode is read only when "return" is false.
					int stateCode=obj.optInt("stateCode");
					if (isSuccess) {
						Intent intent = new Intent();
						intent.putExtra("projectId", projectId);
						// The result is set before leaving, so the caller receives projectId with
						// RESULT_OK.
						setResult(Activity.RESULT_OK, intent);
						Map<String,Object> pmExtra=new HashMap<String,Object>();
						pmExtra.put("deliverSuccess", "评价成功!");
						Utils.gotoActivity(EstimatePopup.this, DeliverSuccessPopup.class, true, pmExtra);
					}else{
						// Codes other than 1, 2 and 3 show no message.
						switch (stateCode) {
						case 1:
							Toast.makeText(EstimatePopup.this, "您未登录，请先登录", Toast.LENGTH_SHORT).show();
							break;
						case 2:
							Toast.makeText(EstimatePopup.this, "评价内容不能为空", Toast.LENGTH_SHORT).show();
							break;
						case 3:
							Toast.makeText(EstimatePopup.this, "你已经评价过了", Toast.LENGTH_SHORT).show();
							break;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case GetCompanyImpressTagsWhat:
				try {
					JSONObject obj=new JSONObject(responseInfo);
					boolean isRequestOk=obj.optBoolean("return");
					if(isRequestOk){
						JSONArray array=obj.optJSONArray("impressTags");
						if(array!=null){
							for(int i=0;i<array.length();i++){
								JSONObject ao=array.optJSONObject(i);
								if(ao!=null){

									long tagId=ao.optLong("tagId");
									String tagName=ao.optString("tagName");
									// count becomes the label's index, the number shown after the
									// name.
									int count=ao.optInt("count");
									boolean isImpress=ao.optBoolean("isImpress");
									ImpressionLabel label=new ImpressionLabel(getContext(),tagName, count, tagId, isImpress);
									impressionLabelList.add(label);

								}
							}
							setImpressionLabel(impressionLabelList);
						}
					}
					
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case GetProjectCommentWhat:
				try {
					JSONObject obj=new JSONObject(responseInfo);
					boolean isRequestOk=obj.optBoolean("return");
					if(isRequestOk){
						// optString returns an empty string rather than null for a missing key, so
						// this branch runs every time and locks the text box even when no comment
						// came back.
						String comment=obj.optString("comment");
						if (comment!=null){
							et_estimate.setText(comment);
							// Disabling the field makes the saved comment read-only.
							et_estimate.setEnabled(false);
						}
						JSONArray array=obj.optJSONArray("projectTags");
						if(array!=null){
							for(int i=0;i<array.length();i++){
								JSONObject ao=array.optJSONObject(i);
								if(ao!=null){
									long tagId=ao.optLong("tagId");
									String tagName=ao.optString("tagName");
									double score=ao.optDouble("score");
									EvaluateTag tag=new EvaluateTag(tagName, score, tagId);
									// Saved scores go through the same EvaluateTag rows, but
									// isEvaluated is true here, so the stars accept no taps.
									evaluateTagList.add(tag);
								}
							}
							setEvaluateTag(evaluateTagList);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
		}
	};


}
