/*
 * Collects feedback text. A length filter caps the input at 200 characters, and a watcher keeps
 * the "n/200" counter label in step with every edit. The submit button only checks that something
 * was typed: if nothing was, it shows a hint toast; otherwise it shows a thank-you toast and
 * finishes the screen.
 */
package com.quabevo.maintain.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.quabevo.maintain.R;
import com.quabevo.maintain.base.BaseActivity;
import com.quabevo.maintain.ui.widget.TouchTextView;

import butterknife.BindView;
import butterknife.OnClick;

public class FeedbackActivity extends BaseActivity {

    @BindView(R.id.et_wentiinput)
    EditText mEtWentiinput;
    @BindView(R.id.tv_inputhint)
    TextView mTvInputhint;
    @BindView(R.id.ttv_submit)
    TouchTextView mTtvSubmit;
    /**
     * The last text reported by the watcher; the counter reads its length.
     */
    private CharSequence mTemp;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initEvent();
    }

    private void initEvent() {
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mTemp = s;
                if (mTemp == null || mTemp.length() == 0) {
                    mTvInputhint.setText("0/200");
                }
                // The counter shows the current length; for example, 37 characters give "37/200".
                // Because of the filter, the count never goes above 200.
                mTvInputhint.setText(mTemp.length() + "/200");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };

        mEtWentiinput.addTextChangedListener(watcher);
        // The filter cuts all input, pasted text included, to 200 characters, which keeps the
        // counter within its stated limit.
        mEtWentiinput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});

    }

    private void initView() {
        getToolBar().setTitle("意见反馈");

    }

    @OnClick({
            R.id.ttv_submit
    })
    public void onClick() {
        // TextUtils.isEmpty is true only for empty text, so input made only of spaces counts as
        // content and is accepted.
        if (TextUtils.isEmpty(mEtWentiinput.getText())){
            Toast.makeText(this,"请您填写内容，再点击提交按钮",Toast.LENGTH_SHORT).show();
        }else {
            Toast.makeText(this,"提交成功谢谢您的反馈",Toast.LENGTH_SHORT).show();
            finish();
        }
    }
}
