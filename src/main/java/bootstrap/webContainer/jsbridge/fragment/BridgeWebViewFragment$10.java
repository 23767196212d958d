/*
 * Bridge handler that, when the page calls it, opens LoginActivity with needLogin set to true and
 * a bottom slide transition. It ignores the incoming data and does not call the callback.
 */
package bootstrap.webContainer.jsbridge.fragment;

import android.content.Intent;

import bootstrap.webContainer.jsbridge.base.BridgeHandler;
import bootstrap.webContainer.jsbridge.base.CallBackFunction;

import com.garvoro.accompany.R;

import com.garvoro.accompany.view.activity.login.LoginActivity;

class BridgeWebViewFragment$10
  implements BridgeHandler
{
  final BridgeWebViewFragment fragment;

  BridgeWebViewFragment$10(BridgeWebViewFragment paramBridgeWebViewFragment)
  {
    this.fragment = paramBridgeWebViewFragment;
  }

  @Override
  public void handler(String data, CallBackFunction function)
  {
    Intent localIntent = new Intent(this.fragment.getActivity(), LoginActivity.class);
    localIntent.putExtra("needLogin", true);
    this.fragment.getActivity().startActivity(localIntent);
    // This comes after startActivity so that the transition applies to this launch.
    fragment.getActivity().overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
  }
}
