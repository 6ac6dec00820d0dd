package com.qc.sbfc2.activity;

import com.qc.sbfc.activity.TutorDetailActivity;

/**
 * 导师详情（2.x 的调用名），与 TutorDetailActivity 是同一个页面（extra teacherId）
 */
public class TutorDetalActivity extends TutorDetailActivity {
}
