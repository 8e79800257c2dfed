/*
 * No-argument callback that the zoomable layout invokes after redrawing on touch.
 */
package cyneto.core;

public interface OnTouchingListener {
	void onEvent();
}
