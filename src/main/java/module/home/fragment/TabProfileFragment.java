/*
 * Shows the shop account state on every onResume. It parses the stored user JSON from SESSION and
 * shows the nickname and user name when a username is present; otherwise it shows a signed-out
 * label and a login button. The button opens LoginActivity, and coming back from it resumes the
 * fragment, which refreshes the view.
 */
package module.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import brarilia.SESSION;
import brarilia.protocol.USER;

import com.garvoro.accompany.R;
import com.garvoro.accompany.view.activity.login.LoginActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The shop account: the signed-in user's nickname and user name, or the way to log in.
 */
public class TabProfileFragment extends Fragment implements View.OnClickListener {

    private TextView mName;
    private TextView mUsername;
    private View mLogin;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tab_profile_fragment, container, false);
        ((TextView) view.findViewById(R.id.rest_title)).setText(R.string.profile_title);
        mName = (TextView) view.findViewById(R.id.profile_name);
        mUsername = (TextView) view.findViewById(R.id.profile_username);
        mLogin = view.findViewById(R.id.profile_login);
        mLogin.setOnClickListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read in onResume rather than onCreateView, so a login made elsewhere shows when the tab
        // is seen again.
        String json = SESSION.getInstance().getUserInfo();
        USER user = new USER();
        try {
            // An empty or missing string is not parsed; fromJson receives null instead.
            user.fromJson(TextUtils.isEmpty(json) ? null : new JSONObject(json));
        } catch (JSONException e) {
            // Malformed JSON leaves the user shown as signed out.
            user.username = null;
        }
        // Only username decides the signed-in state. A null nickname just leaves the name line
        // empty.
        boolean signedIn = user.username != null;
        mName.setText(signedIn ? user.nickname : getString(R.string.profile_signed_out));
        mUsername.setText(signedIn ? user.username : "");
        mLogin.setVisibility(signedIn ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        startActivity(new Intent(getActivity(), LoginActivity.class));
    }
}
