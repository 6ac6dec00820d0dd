package com.qc.sbfc.view.polygonImageView;

/**
 * 多边形的描述：中心、外接圆直径、顶点数和旋转角度
 */
public class PolygonShapeSpec {
}
