/*
 * Lists the jobs passed in the "JobsBean" extra and lets the user pick one. The pick opens
 * IsApplyPopup with that job's id and the project id, and this screen then closes. initView must
 * run before addDatas in onCreate, because it creates the adapter that receives the list.
 */
package com.qc.sbfc.popup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.qc.sbfc.R;
import com.qc.sbfc.adapter.ChoiceRoleAdapter;
import com.qc.sbfc2.bean.ExerciseProjectDetailBean;

import java.util.List;

/**
 * class :选择角色
 */
public class ChoicerolePopup extends Activity implements AdapterView.OnItemClickListener {
	private Handler handler;
	private String responseInfo;
	private ListView lv;
	private ChoiceRoleAdapter adapter;
	private Long projectId;

	/*
	 * 加载数据
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.popup_choicerole);

		Intent intent = getIntent();
		// A missing extra gives 0, and that 0 is forwarded unchanged as "projectId" when an item
		// is clicked.
		projectId = intent.getLongExtra("projectId", 0l);
		List<ExerciseProjectDetailBean.JobsBean> datas = (List<ExerciseProjectDetailBean.JobsBean>) intent.getSerializableExtra("JobsBean");
		initView();
		adapter.addDatas(datas);
	}

	private void initView() {
		lv = (ListView) findViewById(R.id.lv_choicerole);
		adapter = new ChoiceRoleAdapter();
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(this);
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK with request code 522 shows the toast; every other code or result does
		// nothing.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 522:
				Toast.makeText(this, "投递成功", Toast.LENGTH_SHORT).show();
				break;

			default:
				break;
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		Intent intent = new Intent(this, IsApplyPopup.class);

		// The adapter's item at the clicked position supplies the job id, so the list order and
		// the adapter data must stay in step.
		long jobId = adapter.getItem(position).getJobId();
		intent.putExtra("jobId", jobId);
		intent.putExtra("projectId", projectId);

		startActivity(intent);
		// Finishing right after startActivity removes this list, so leaving IsApplyPopup does not
		// return to it.
		finish();
	}

}
