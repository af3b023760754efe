package com.meituan.ssologin.biz.api;

import com.meituan.ssologin.entity.request.CaptchaRequest;
import com.meituan.ssologin.entity.request.VerifyIamImgCaptchaRequest;
import com.meituan.ssologin.entity.response.CheckCaptchaResponse;
import com.meituan.ssologin.entity.response.IamBaseResponse;
import com.meituan.ssologin.entity.response.IamImgCaptchaResponse;
import com.meituan.ssologin.entity.response.LoginImgCaptchaResponse;

import io.reactivex.Observable;

/**
 * 各种图片验证码接口
 */
public interface CaptchaApi {

    /**
     * 查询登录图片验证码
     */
    Observable<LoginImgCaptchaResponse> getLoginImgCaptcha(CaptchaRequest request);

    /**
     * 获取图片验证码
     */
    Observable<IamImgCaptchaResponse> getIamImgCaptcha(String captchaId);

    /**
     * 校验图片验证码
     */
    Observable<CheckCaptchaResponse> checkCaptcha(String captchaId, String phone, String captcha);

    /**
     * IAM图片验证码校验
     */
    Observable<IamBaseResponse> verifyIamImgCaptcha(VerifyIamImgCaptchaRequest request);
}
