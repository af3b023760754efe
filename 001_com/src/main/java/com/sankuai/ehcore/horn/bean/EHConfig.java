package com.sankuai.ehcore.horn.bean;

import java.io.Serializable;

/**
 * One entry of the "br" list of the remote config; HornConfig only holds the list.
 */
public class EHConfig implements Serializable {
}
