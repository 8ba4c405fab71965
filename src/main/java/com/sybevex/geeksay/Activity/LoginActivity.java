/*
 * Logs a user in from a username and password form. A button tap reads both fields and passes them
 * to Grequest.UserLogin. A non-null User is saved through DbDao and a success toast is shown;
 * otherwise a failure toast asks the user to check the input. The loader callbacks hold no logic.
 */
package com.sybevex.geeksay.Activity;

import android.app.Activity;
import android.app.LoaderManager;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.sybevex.geeksay.Dao.DbDao;
import com.sybevex.geeksay.Model.User;
import com.sybevex.geeksay.R;
import com.sybevex.geeksay.Util.Http.Grequest;
import com.sybevex.geeksay.View.ToastUtil;

public class LoginActivity extends Activity implements LoaderManager.LoaderCallbacks<Cursor> {
    private EditText Username;
    private EditText password;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        Username=findViewById(R.id.Username);
        password=findViewById(R.id.password);
        Button loginButton=findViewById(R.id.Login_button);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Logindo();
            }
        });
    }

    /**
     * Both fields are read as typed, so empty text still reaches UserLogin; a null return is the
     * only failure this method checks.
     */
    private void Logindo(){
        String  usernameText=Username.getText().toString();
        String  passwordText=password.getText().toString();
        Grequest grequest=new Grequest();
        User mUser=grequest.UserLogin(new User(usernameText, passwordText));

        if(mUser!=null){
            //成功的话
            //1.写入数据库
            DbDao dbDao=new DbDao(this);
            // The User returned by UserLogin is what gets saved and printed, not the one built
            // from the form fields.
            dbDao.LoginUserSave(mUser);
            System.out.println(mUser.toString());
            ToastUtil.show(this,"登录成功");

        }else{
            ToastUtil.show(this,"登录失败，请检查输入");
        }
    }

    /**
     * Returns null, and the other two callbacks are empty.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return null;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {

    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }
}
