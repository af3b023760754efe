package com.sankuai.ehcore.skeleton.bean;

import java.io.Serializable;

/**
 * One page skeleton of the remote config's "skeleList"; HornConfig only holds the list.
 */
public class SkeletonConfig implements Serializable {
}
