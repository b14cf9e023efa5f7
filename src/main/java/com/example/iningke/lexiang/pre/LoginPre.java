/*
 * Builds POST requests for logging in and out, tags each with a request code (200 for login, 18
 * for logout) and hands it to the inherited post along with the bean class for the reply. Replies
 * arrive through success and failures through onFaild, and both are forwarded to the callback
 * given to the constructor.
 */
package com.example.iningke.lexiang.pre;

import com.example.iningke.lexiang.utils.ServerUrl;

import com.example.iningke.lexiang.bean.LoginBean;
import com.example.iningke.lexiang.bean.SignoutBean;
import com.dalvirex.baseproject.BasePre;
import com.dalvirex.baseproject.net.callback.GActivityCallback;

import org.xutils.http.RequestParams;

/**
 * 登录页面代理类
 */
public class LoginPre extends BasePre {
    public LoginPre(GActivityCallback callback) {
        super(callback);
    }
    /**
     * Sends username, password and device id with a password grant type; the code 200 passed to
     * post must match the case in success, or the reply is not forwarded.
     */
    public  void  getlogin(String username,String password,String shebeiId) {

       RequestParams requestParams = getParamas(ServerUrl.BASE + "/authorize");
       requestParams.addBodyParameter("username", username);
       requestParams.addBodyParameter("password", password);
       requestParams.addBodyParameter("device_id", shebeiId);
       requestParams.addBodyParameter("grant_type", "password");
       requestParams.addBodyParameter("client_id", "YOUR_CLIENT_ID");
       requestParams.addBodyParameter("client_secret", "YOUR_CLIENT_SECRET");
        post(requestParams,200,LoginBean.class);
    }
    //退出登入
    public void Signout(String username,String access_token,String shebeiId){
        RequestParams requestParams = getParamas(ServerUrl.BASE + "/api/common/logout");
        requestParams.addBodyParameter("username", username);
        requestParams.addBodyParameter("access_token", access_token);
        requestParams.addBodyParameter("device_id", shebeiId);
        requestParams.addBodyParameter("client_id", "YOUR_CLIENT_ID");
        requestParams.addBodyParameter("client_secret", "YOUR_CLIENT_SECRET");
        post(requestParams,18,SignoutBean.class);
    }

    @Override
    public void success(Object obj, int requestCode) {
        super.success(obj, requestCode);
        // Only codes 18 and 200 reach the callback; a success with any other code is dropped after
        // the base handling.
        switch (requestCode){
            case  18:
                SignoutBean signoutBean = (SignoutBean) obj;
                callback.success(obj, requestCode);
                break;
            case  200:
                LoginBean loginBean = (LoginBean) obj;
                callback.success(obj, requestCode);
                break;
        }
    }

    @Override
    public void onFaild(int requestCode, boolean isOnCallback, Throwable ex) {
        super.onFaild(requestCode, isOnCallback, ex);
        // Failures are forwarded for every request code, unlike successes.
        callback.onFaild(requestCode, isOnCallback, ex);
    }
}
