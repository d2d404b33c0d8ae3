/*
 * Route interceptor that logs each navigation path and lets every route through. It attaches a
 * fixed string extra under key sp only when the path is /login/login.
 */
package app.router;

import android.content.Context;
import android.util.Log;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;

//路由登录拦截器
@Interceptor(priority = 1)
public class LoginInterceptor implements IInterceptor {

  @Override
  public void init(Context context) {
    Log.e("LoginInterceptor", "路由登录拦截器初始化成功");
  }

  @Override
  public void process(Postcard postcard, final InterceptorCallback callback) {
    String path = postcard.getPath();
    Log.e("LoginInterceptor 路径", path);

    // Both branches call onContinue, so no navigation is blocked here; the branch only decides
    // whether the extra is added first.
    if (path.equals("/login/login")) {
      postcard.withString("sp", "我是在拦截器中附加的参数");

      // 继续之后的操作
      callback.onContinue(postcard);
    } else {
      callback.onContinue(postcard);
    }
  }
}
