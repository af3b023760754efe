package com.meituan.epassport.modules.reset.account;

import com.meituan.epassport.base.BaseView;
import com.meituan.epassport.network.model.BizApiResponse;
import com.meituan.epassport.network.model.IntResult;

/**
 * The account name change screen and its presenter, each also under the name the screen uses.
 */
public interface ChangeAccountContract {
    interface View extends BaseView {
        void changeSuccess();

        void changeFailed(BizApiResponse<IntResult> data);
    }

    interface ChangeAccountView extends View {
    }

    interface ChangeAccountPresenter {
        void changeAccount(String newAcc);

        /** The screen is gone: what is still on its way is dropped. */
        void detach();
    }

    interface Presenter extends ChangeAccountPresenter {
        void unSubscribe();

        @Override
        default void detach() {
            unSubscribe();
        }
    }
}
