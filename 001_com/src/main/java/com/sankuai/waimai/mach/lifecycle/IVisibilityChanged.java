package com.sankuai.waimai.mach.lifecycle;

public interface IVisibilityChanged {
	/**
	 * Says whether a visibility change applies to the whole page or to one container.
	 */
	public enum Type {
		// page hidden or shown
		PAGE,
		// container hidden or shown
		CONTAINER,
	}
}
