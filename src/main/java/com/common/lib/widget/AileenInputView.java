/*
 * Builds a text input row from XML. Line, icon, hint and background attributes are read with
 * defaults, then the row layout is inflated, its children are found and the values are applied.
 * applyAttributes needs the bound views, so this order must hold. getInputText returns the trimmed
 * text and setTextWatcher adds watchers to the edit field.
 */
package com.common.lib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.common.lib.R;
import com.common.lib.utils.DimenUtils;

public class AileenInputView extends LinearLayout {
    private EditText inputEdit;
    private ImageView iconView;
    private View lineView;

    private int backgroundResId;
    private int iconResId;
    private int hintResId;
    private boolean showLine;


    public AileenInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AileenInputView);
        showLine = typedArray.getBoolean(R.styleable.AileenInputView_isShowLine, false);
        // Missing attributes fall back to the username icon, the account login hint and a white
        // background.
        iconResId = typedArray.getResourceId(R.styleable.AileenInputView_imRedId, R.drawable.username);
        hintResId = typedArray.getResourceId(R.styleable.AileenInputView_textHint, R.string.account_login);
        backgroundResId = typedArray.getResourceId(R.styleable.AileenInputView_background, R.color.white);
        typedArray.recycle();

        inflateLayout();
        bindViews();
        applyAttributes();
    }

    private void inflateLayout() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_input, this, true);
    }

    private void bindViews() {
        inputEdit = findViewById(R.id.edInput);
        iconView = findViewById(R.id.imInput);
        lineView = findViewById(R.id.viewLine);
    }

    private void applyAttributes() {
        setBackgroundResource(backgroundResId);
        lineView.setVisibility(showLine ? VISIBLE : GONE);
        iconView.setImageResource(iconResId);
        inputEdit.setHint(hintResId);
    }

    public String getInputText() {
        // Input made only of spaces returns an empty string.
        return inputEdit.getText().toString().trim();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // After each measure the view replaces its own layout params with full width, 60 dp height
        // and 20 dp side margins, so sizes set in XML are overridden.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                DimenUtils.dp2px(getContext(), 60.0F));
        layoutParams.leftMargin = DimenUtils.dp2px(getContext(), 20.0F);
        layoutParams.rightMargin = DimenUtils.dp2px(getContext(), 20.0F);
        setLayoutParams(layoutParams);
    }

    public void setTextWatcher(TextWatcher watcher) {
        // Watchers are added, not replaced, so every watcher passed in stays attached.
        inputEdit.addTextChangedListener(watcher);
    }

}
