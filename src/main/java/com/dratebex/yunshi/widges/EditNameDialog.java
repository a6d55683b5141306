/*
 * Builds on BaseDialog, whose binding is inflated lazily, so setDialogTitle, setDialogInputHint,
 * setDialogInputValue and setEditVisible may be called before show. initView wires the two buttons
 * once, when the dialog is first created. Confirm notifies the listener, then passes the trimmed
 * text to the callback, then dismisses. Cancel notifies the listener and dismisses without calling
 * the callback. Either listener may be left null.
 */
package com.dratebex.yunshi.widges;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dratebex.yunshi.databinding.DialogEditNameBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Asks for a name (of a preset position, say) or, with the input hidden, for a yes/no answer.
 * Cancel (left) and confirm (right) tell the OnButtonClickListener and close the dialog; confirm
 * first hands the typed text to iSingleCallback.
 */
public class EditNameDialog extends BaseDialog<DialogEditNameBinding> {

    @Nullable
    private OnButtonClickListener onButtonClickListener;

    /**
     * Receives this dialog and the trimmed input; the Unit return type lets a Kotlin lambda be
     * passed directly.
     */
    @Nullable
    private Function2<EditNameDialog, String, Unit> iSingleCallback;

    public EditNameDialog(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public DialogEditNameBinding getViewBinding(@NonNull LayoutInflater inflater) {
        return DialogEditNameBinding.inflate(inflater);
    }

    @Override
    public void initView() {
        if (getWindow() != null) {
            // A transparent window background lets the layout's own shape show instead of the
            // default dialog frame.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        getBinding().btnCancel.setOnClickListener(v -> {
            if (onButtonClickListener != null) onButtonClickListener.onLeftButtonClick();
            dismiss();
        });
        getBinding().btnConfirm.setOnClickListener(v -> {
            if (onButtonClickListener != null) onButtonClickListener.onRightButtonClick();
            if (iSingleCallback != null) {
                // Trimmed, so "  Door  " arrives as "Door" and an all-blank entry as an empty
                // string. With the field hidden, the callback still gets whatever text the field
                // holds.
                iSingleCallback.invoke(this, getBinding().etDeviceName.getText().toString().trim());
            }
            // Dismissal comes after both callbacks, so they still see the dialog's views as they
            // were.
            dismiss();
        });
    }

    public void setDialogTitle(String title) {
        getBinding().tvTitle.setText(title);
    }

    /**
     * GONE removes the field from the layout, which turns the dialog into a plain yes/no prompt.
     */
    public void setEditVisible(boolean visible) {
        getBinding().etDeviceName.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setDialogInputHint(String hint) {
        getBinding().etDeviceName.setHint(hint);
    }

    public void setDialogInputValue(String value) {
        getBinding().etDeviceName.setText(value);
    }

    public void setOnButtonClickListener(@Nullable OnButtonClickListener listener) {
        onButtonClickListener = listener;
    }

    @Nullable
    public Function2<EditNameDialog, String, Unit> getISingleCallback() {
        return iSingleCallback;
    }

    public void setISingleCallback(@Nullable Function2<EditNameDialog, String, Unit> callback) {
        iSingleCallback = callback;
    }
}
