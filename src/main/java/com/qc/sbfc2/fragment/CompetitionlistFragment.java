package com.qc.sbfc2.fragment;

import com.qc.sbfc3.fragment.MatchFraqment3;

/**
 * 首页竞赛列表：与 3.x 的 MatchFraqment3 是同一个列表（同样的接口与数据）
 */
public class CompetitionlistFragment extends MatchFraqment3 {
}
