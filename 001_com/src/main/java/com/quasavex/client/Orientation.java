package com.quasavex.client;

/**
 * The controller's orientation as a quaternion (x, y, z, w), set by HbController on each update.
 */
public class Orientation {

	public float x = 0.0f;
	public float y = 0.0f;
	public float z = 0.0f;
	public float w = 0.0f;

	public void setQuaternion(float x, float y, float z, float w) {
		this.x = x;
		this.y = y;
		this.z = z;
		this.w = w;
	}
}
