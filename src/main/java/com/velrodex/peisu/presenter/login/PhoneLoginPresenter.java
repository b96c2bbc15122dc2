/*
 * Presenter for the phone login view, built by injection with a DataManager held in a field.
 */
package com.velrodex.peisu.presenter.login;

import com.velrodex.peisu.base.RxPresenter;
import com.velrodex.peisu.base.contract.login.PhoneLoginContract;
import com.velrodex.peisu.model.DataManager;
import com.velrodex.peisu.model.bean.request.LoginRequestBean;

import javax.inject.Inject;

public class PhoneLoginPresenter extends RxPresenter<PhoneLoginContract.View> implements PhoneLoginContract.Presenter{

    /**
     * Set once through the injected constructor.
     */
    private DataManager mDataManager;
    @Inject
    public PhoneLoginPresenter(DataManager mDataManager) {
        this.mDataManager = mDataManager;
    }

    @Override
    public void phoneLogin(LoginRequestBean requestBean) {

    }
}
