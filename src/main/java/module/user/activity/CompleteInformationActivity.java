/*
 * Collects a nickname and a gender and saves them through UserUpdateProfileModel. The save button
 * checks the input locally, then sends the update along with a progress dialog for the model to
 * use. OnHttpResponse closes the screen once the profile update's reply arrives.
 */
package module.user.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Toast;

import brarilia.model.UserUpdateProfileModel;
import brarilia.protocol.EcUserProfileUpdateApi;

import com.garvoro.accompany.R;

import foundation.network.wrapper.HttpApi;
import foundation.network.wrapper.HttpApiResponse;

import uikit.component.MyProgressDialog;

/**
 * Opened after a shop sign-in whose user is not completed: asks for the nickname and the gender
 * (1 male, 2 female) and saves them to the shop profile.
 */
public class CompleteInformationActivity extends AppCompatActivity implements HttpApiResponse {

    private EditText mNickname;
    private RadioGroup mGender;
    private UserUpdateProfileModel mProfileModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete_information);
        mNickname = (EditText) findViewById(R.id.et_complete_nickname);
        mGender = (RadioGroup) findViewById(R.id.rg_complete_gender);
        mProfileModel = new UserUpdateProfileModel(this);
        findViewById(R.id.tv_complete_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String nickname = mNickname.getText().toString().trim();
                int checked = mGender.getCheckedRadioButtonId();
                // getCheckedRadioButtonId returns -1 when no gender is chosen; a blank or
                // whitespace-only nickname also stops here with a toast, and nothing is sent.
                if (nickname.isEmpty() || checked == -1) {
                    Toast.makeText(CompleteInformationActivity.this, "请填写昵称并选择性别", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Any checked button other than the male one sends 2.
                mProfileModel.updateUserProfile(CompleteInformationActivity.this,
                        checked == R.id.rb_complete_male ? 1 : 2, nickname, null, null,
                        MyProgressDialog.getProgressDialog(CompleteInformationActivity.this, "正在保存…"));
            }
        });
    }

    @Override
    public void OnHttpResponse(HttpApi api) {
        // Compares exact classes, so only a reply to the profile update call itself closes the
        // screen.
        if (api.getClass() == EcUserProfileUpdateApi.class) {
            Toast.makeText(this, "资料已完善", Toast.LENGTH_SHORT).show();
            finish();
        }
    }
}
