/*
 * Shows a paged, pull-to-refresh list of users who joined one competition, requested with state 3
 * for the id the host activity supplies. From each row the user can dial a phone number, open a
 * profile or approve the sign-up. onCreateView binds views and registers for RefreshListData
 * events, and onActivityCreated builds the list and refresh controls and requests page 1. initData
 * posts the request, and processData parses the reply and appends to the shared usersBean list
 * that the adapter draws. A successful approval broadcasts RefreshListData and reloads from page
 * 1; onDestroyView unbinds the views and unregisters from EventBus.
 */
package com.qc.sbfc3.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.andview.refreshview.XRefreshView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.qc.sbfc.R;
import com.qc.sbfc.view.CircleImageView;
import com.qc.sbfc3.activity.PersonalDetailActivity3;
import com.qc.sbfc3.activity.RegistrationListActivity3;
import com.qc.sbfc3.bean.JoinedUsersBean;
import com.qc.sbfc3.bean.JoinedUsersBean.UsersBean;
import com.qc.sbfc3.event.RefreshListData;
import com.qc.sbfc3.utils.Constant3;
import com.qc.sbfc3.view.MyXRefreshViewFooter;
import com.qc.sbfc3.view.MyXRefreshViewHeader;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class Num3Fragment extends Fragment {

    /**
     * Set from the host activity in onCreateView and sent as competitionId with every list
     * request.
     */
    private String competitionId="";
    private NameListAdapter nameListAdapter;
    /**
     * Page currently loaded; reset to 1 on pull-to-refresh or an event, and raised by one on each
     * load-more.
     */
    private int pageNum=1;
    private int pageSize=10;

    /**
     * The most recent parsed reply; the adapter reads its start flag for every row it draws, which
     * works because rows exist only after processData has set it.
     */
    private JoinedUsersBean joinedUsersBean;
    /**
     * Rows accumulated across pages; the adapter's count and items come straight from this list,
     * so each change is followed by notifyDataSetChanged.
     */
    private ArrayList<UsersBean> usersBean;

    //重用view中的组件
    static class ViewHolder {
        @Bind(R.id.iv_avatar)
        CircleImageView ivAvatar;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_school)
        TextView tvSchool;
        @Bind(R.id.tv_major)
        TextView tvMajor;
        @Bind(R.id.tv_phoneNo)
        TextView tvPhoneNo;
        @Bind(R.id.ll_phone)
        LinearLayout llPhone;
        @Bind(R.id.iv_pass)
        ImageView ivPass;
        @Bind(R.id.fl_pass)
        FrameLayout flPass;
        @Bind(R.id.iv_refuse)
        ImageView ivRefuse;
        @Bind(R.id.fl_refuse)
        FrameLayout flRefuse;
        @Bind(R.id.tv_isSign)
        TextView tv_isSign;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Bind(R.id.tv_click_refresh)
    TextView tvClickRefresh;
    @Bind(R.id.ll_loadfailure)
    LinearLayout llLoadfailure;
    @Bind(R.id.iv_loading)
    ImageView ivLoading;
    @Bind(R.id.ll_loading)
    LinearLayout llLoading;
    @Bind(R.id.lv_match_list)
    ListView lvMatchList;
    @Bind(R.id.xfv_main)
    XRefreshView xRefreshView;
    @Bind(R.id.tv_chick_refresh)
    TextView tvChickRefresh;
    @Bind(R.id.ll_null)
    LinearLayout llNull;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.z_num1fragment,null);
        ButterKnife.bind(this,view);
        // This cast requires the host to be RegistrationListActivity3; any other activity throws
        // ClassCastException here.
        competitionId=((RegistrationListActivity3) getActivity()).getCompetitionId();
        //注册EventBus
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initData(1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshListData event){
        // An event from any poster, this fragment's own approval callback included, discards the
        // loaded rows and restarts from page 1.
        usersBean.clear();
        nameListAdapter.notifyDataSetChanged();
        pageNum=1;
        initData(1);
    }

    private void initView() {

        // The list is created here, so onEvent and the adapter both assume that initView has
        // already run.
        usersBean = new ArrayList<>();

        // 初始化
        llLoading.setVisibility(View.VISIBLE);
        llLoadfailure.setVisibility(View.GONE);
        llNull.setVisibility(View.GONE);
        // 创建一个RotateAnimation对象，该对象主要用于设置动画图片的旋转效果
        RotateAnimation animation = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        animation.setDuration(350);//动画的执行时间
        animation.setRepeatCount(-1);//动画重复执行的次数
        animation.setRepeatMode(Animation.RESTART);
        // The rotation pivots on the image's centre (0.5 of its own size on each axis), turns once
        // every 350 ms, and with a repeat count of -1, which is Animation.INFINITE, never ends on
        // its own.
        ivLoading.startAnimation(animation);

        // 设置上拉、下拉
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setPullLoadEnable(true);

        nameListAdapter = new NameListAdapter();
        lvMatchList.setAdapter(nameListAdapter);

        xRefreshView.setPinnedTime(300);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setCustomHeaderView(new MyXRefreshViewHeader(getContext()));
        xRefreshView.setCustomFooterView(new MyXRefreshViewFooter(getContext()));
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {

            // refresh
            @Override
            public void onRefresh() {
                // Pull-to-refresh drops every loaded row before requesting page 1, so the list is
                // rebuilt rather than page 1 being appended a second time.
                usersBean.clear();
                nameListAdapter.notifyDataSetChanged();
                pageNum=1;
                initData(pageNum);
            }
            // load more
            @Override
            public void onLoadMore(boolean isSilence) {
                //加载更多
                pageNum++;
                // The field is raised before the request, so page 2 follows page 1; stopLoadMore
                // runs right away, without waiting for the reply.
                initData(pageNum);
                xRefreshView.stopLoadMore();
            }

        });

        initData(1);
    }

    private void initData(int pageNum) {
        // Sends competitionId, state 3, the page and a fixed page size of 10. The parameter
        // shadows the pageNum field, so each caller picks the page explicitly.
        RequestParams params=new RequestParams(Constant3.GET_JOINED_USERS_URL);
        params.addBodyParameter("competitionId",competitionId);
        params.addBodyParameter("state","3");
        params.addBodyParameter("pageNum",""+pageNum);
        params.addBodyParameter("pageSize",""+10);
        x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // An empty body is ignored, which leaves the refresh indicators running and the
                // loading panel showing.
                if (!TextUtils.isEmpty(result)){
                    processData(result);
                }
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // The null check skips UI work once onDestroyView has unbound the views; otherwise
                // both indicators stop and the failure panel replaces the loading panel.
                if (xRefreshView!=null){
                    xRefreshView.stopLoadMore();
                    xRefreshView.stopRefresh();
                    llLoading.setVisibility(View.GONE);
                    llLoadfailure.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });

    }

    private void processData(String result) {

        // The indicators stop as soon as any non-empty reply arrives, before it is parsed and
        // whether or not it reports success.
        if (xRefreshView!=null){
            xRefreshView.stopLoadMore();
            xRefreshView.stopRefresh();
        }

        Gson gson=new Gson();
        joinedUsersBean=gson.fromJson(result,JoinedUsersBean.class);

        // When the return flag is false nothing else changes, so on a first load the loading panel
        // stays up.
        if (joinedUsersBean.isReturnX()){
            llLoading.setVisibility(View.GONE);
            llLoadfailure.setVisibility(View.GONE);
            xRefreshView.setVisibility(View.VISIBLE);

            //创建中间标量，做判空处理
            boolean isChange = false;
            // An empty local list always takes the page. Otherwise the page is dropped when it is
            // empty or when its first compeJoinId equals that of the first loaded row. For
            // example, with page 1 starting at id 7, a page 2 starting at 17 is appended, while a
            // repeated page 1 starting at 7 is ignored.
            if (usersBean.size()==0){
                isChange=true;
            }else{
                if (joinedUsersBean.getUsers()==null || joinedUsersBean.getUsers().isEmpty()
                        || usersBean.get(0).getCompeJoinId()==joinedUsersBean.getUsers().get(0).getCompeJoinId()){
                    isChange=false;
                }else {
                    isChange=true;
                }
            }
            //当前服务器返回数据有变化的时候就更新UI
            if (isChange){
                for (int i=0;i<joinedUsersBean.getUsers().size();i++){
                    usersBean.add(joinedUsersBean.getUsers().get(i));
                }
                nameListAdapter.notifyDataSetChanged();
            }
        }
    }

    //审核人员
    private void selectCompeJoin(int compeJoinId, int state) {

        RequestParams params = new RequestParams(Constant3.SELECT_COMPEJOIN_URL);
        // The bracketed keys send the id and the state as one-element arrays; this screen passes 2
        // from the pass button and 1 from the refuse button.
        params.addBodyParameter("compeJoinId[]", ""+compeJoinId);
        params.addBodyParameter("state[]",""+state);

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)){
                    try {
                        JSONObject object = new JSONObject(result);
                        boolean returnX = object.optBoolean("return");
                        // On success, RefreshListData goes to every registered subscriber, this
                        // fragment's onEvent included, and then this callback itself clears the
                        // rows and requests page 1.
                        if (returnX) {
                            //一组数据刷新
                            EventBus.getDefault().post(new RefreshListData());
                            usersBean.clear();
                            nameListAdapter.notifyDataSetChanged();
                            initData(1);
                        }
                    } catch (JSONException e) {
                        // Malformed JSON is only logged, and no state changes.
                        e.printStackTrace();
                    }
                }

            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }
            @Override
            public void onCancelled(CancelledException cex) {
            }
            @Override
            public void onFinished() {
            }
        });
    }

    //个人空间
    private void goPersonSpace(int userId) {
        Intent intent=new Intent(getActivity(), PersonalDetailActivity3.class);
        // The user id travels as a string under the extra key uesrId, so any reader of the intent
        // needs that exact key.
        intent.putExtra("uesrId",""+userId);
        startActivity(intent);
    }

    //跳转到拨号界面
    private void callPhone(String phoneNo) {
        // ACTION_DIAL opens the dialer with the number filled in and leaves placing the call to
        // the user, so no call permission is involved.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNo);
        intent.setData(data);
        startActivity(intent);
    }

    /**
     * ListView适配器
     */
    private class NameListAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return usersBean.size();
        }

        @Override
        public UsersBean getItem(int position) {
            return usersBean.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Num1Fragment.ViewHolder viewHolder;
            // Row views are recycled: a row is inflated and given a holder in its tag only when
            // convertView is null; otherwise the stored holder is reused.
            if (convertView==null) {
                convertView = View.inflate(getActivity(),R.layout.z_item_namelist,null);
                viewHolder = new Num1Fragment.ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (Num1Fragment.ViewHolder) convertView.getTag();
            }

            final UsersBean tempBean = usersBean.get(position);

            // Rows without an avatar load the launcher icon, which also replaces any image left
            // over from a recycled row.
            if (!TextUtils.isEmpty(tempBean.getAvatar())){
                Glide.with(getContext()).load(tempBean.getAvatar())
                        .diskCacheStrategy(DiskCacheStrategy.ALL).into(viewHolder.ivAvatar);
            }else {
                Glide.with(getContext()).load(R.mipmap.ic_launcher)
                        .diskCacheStrategy(DiskCacheStrategy.ALL).into(viewHolder.ivAvatar);
            }

            boolean isSign = tempBean.isSign();
            if (isSign) {
                viewHolder.tv_isSign.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the badge's space, so the row layout does not shift between
                // signed and unsigned users.
                viewHolder.tv_isSign.setVisibility(View.INVISIBLE);
            }

            //姓名学校等信息
            if (!TextUtils.isEmpty(tempBean.getName())){
                viewHolder.tvName.setText(tempBean.getName());
            }else {
                // Blank text is written instead of leaving the view alone, because a recycled row
                // would otherwise keep the previous user's name; school and major follow the same
                // rule.
                viewHolder.tvName.setText(" ");
            }
            if (!TextUtils.isEmpty(tempBean.getSchool())){
                viewHolder.tvSchool.setText(tempBean.getSchool());
            }else {
                viewHolder.tvSchool.setText(" ");
            }
            if (!TextUtils.isEmpty(tempBean.getMajor())){
                // Grade is appended directly after major with no separator, and only when major is
                // non-empty.
                viewHolder.tvMajor.setText(tempBean.getMajor()+tempBean.getGrade());
            }else {
                viewHolder.tvMajor.setText(" ");
            }
            if (!TextUtils.isEmpty(tempBean.getPhoneNo())){
                viewHolder.tvPhoneNo.setText(tempBean.getPhoneNo());
                viewHolder.llPhone.setVisibility(View.VISIBLE);
            }else {
                // The phone container is hidden outright when there is no number, which also
                // removes its click target.
                viewHolder.llPhone.setVisibility(View.GONE);
            }
            //打电话
            viewHolder.llPhone.setOnClickListener(new View.OnClickListener() {
                // Listeners are reattached on every call and capture tempBean, so a recycled row
                // acts on the user it currently shows.
                @Override
                public void onClick(View v) {
                    callPhone(tempBean.getPhoneNo());
                }
            });
            //个人空间
            viewHolder.ivAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goPersonSpace(tempBean.getUserId());
                }
            });
            //审核
            viewHolder.flPass.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectCompeJoin(tempBean.getCompeJoinId(),2);
                }
            });
            viewHolder.flRefuse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectCompeJoin(tempBean.getCompeJoinId(),1);
                }
            });

            // The refuse button is hidden on every row whatever the state, and the pass button is
            // hidden as well once the competition has started.
            viewHolder.flRefuse.setVisibility(View.GONE);
            //如果已经开始，按钮隐藏
            if(joinedUsersBean.isStart()){
                viewHolder.flPass.setVisibility(View.GONE);
                viewHolder.flRefuse.setVisibility(View.GONE);
            }
            return convertView;
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls every view field, which the null checks in the network callbacks rely
        // on; unregistering pairs with the registration made in onCreateView.
        ButterKnife.unbind(this);
        //注销EventBus
        EventBus.getDefault().unregister(this);

    }

    /**
     * This is the target of the debounced click that the binder attaches to tv_chick_refresh; its
     * body is empty.
     */
    @OnClick(R.id.tv_chick_refresh)
    public void onClick() {
    }

    /**
     * toast提示
     */
    public void showToast(String s) {
        // Concatenating with an empty string turns a null message into the text "null" instead of
        // throwing.
        Toast.makeText(getContext(),""+s,Toast.LENGTH_SHORT).show();
    }
}
