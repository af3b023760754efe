package com.meituan.ssologin.entity;

import java.io.Serializable;

/**
 * The risk-control context that a sign-in request carries to the account server.
 */
public class RiskRuleLoginContext implements Serializable {
}
