/*
 * Login contract: an empty View side and a Presenter that logs in by phone with a
 * LoginRequestBean.
 */
package com.velrodex.peisu.base.contract.login;

import com.velrodex.peisu.model.bean.request.LoginRequestBean;

public interface PhoneLoginContract {

    interface View {
    }

    interface Presenter {
        void phoneLogin(LoginRequestBean requestBean);
    }
}
