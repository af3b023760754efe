package com.meituan.epassport.modules.reset.password;

import com.meituan.epassport.base.BaseView;
import com.meituan.epassport.network.model.BizApiResponse;
import com.meituan.epassport.network.model.IntResult;

/**
 * The password change screen and its presenter.
 */
public interface ChangePwdContract {
    interface View extends BaseView {
        void changeSuccess();

        void changeFailed(BizApiResponse<IntResult> response);
    }

    /** The screen, under the name it implements. */
    interface ChangePwdView extends View {
    }

    interface Presenter {
        void changePassword(String oldPwd, String newPwd);

        void unSubscribe();
    }
}
