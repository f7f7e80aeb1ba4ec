/*
 * Connects BaseUserProfileActivity to its layout. The constructor looks up each field view by id,
 * assigns it to the activity, and attaches click listeners that call the four @OnClick methods:
 * birthdateContainer goes to onDateClicked, addImg to onAddClicked, removeImg to onRemoveClicked
 * and saveBtn to onSaveClicked. unbind undoes this, nulling the fields and detaching the
 * listeners. Every lookup is required, so a layout missing one of these ids fails at binding time
 * instead of later with a null view.
 */
package com.obdevex.whisper.ui.activities;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdevex.whisper.R;
import com.obdevex.whisper.widget.CustomFontEditText;
import com.obdevex.whisper.widget.CustomFontText;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Keeps the activity and the four clickable views so unbind can reach them after construction.
 */
public class BaseUserProfileActivity_ViewBinding implements Unbinder
{
    private BaseUserProfileActivity target;

    private View birthdateContainerView;
    private View         addImageView;
    private View         removeImageView;
    private View         saveButtonView;

    public BaseUserProfileActivity_ViewBinding(BaseUserProfileActivity target, View source)
    {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or the view is not of the given class;
        // the quoted text names the field in that error.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", CustomFontText.class);
        target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", CircleImageView.class);
        target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", CustomFontEditText.class);
        target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", CustomFontEditText.class);
        target.birthdate = Utils.findRequiredViewAsType(source, R.id.birthdate, "field 'birthdate'", CustomFontText.class);
        target.male = Utils.findRequiredViewAsType(source, R.id.male, "field 'male'", RadioButton.class);
        target.female = Utils.findRequiredViewAsType(source, R.id.female, "field 'female'", RadioButton.class);
        target.genderContainer = Utils.findRequiredViewAsType(source, R.id.genderContainer, "field 'genderContainer'", RadioGroup.class);
        view = Utils.findRequiredView(source, R.id.birthdateContainer, "method 'onDateClicked'");
        birthdateContainerView = view;
        // DebouncingOnClickListener ignores further clicks until the next frame, so one quick
        // double tap does not open the picker or send the save twice.
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View v)
            {
                target.onDateClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.addImg, "method 'onAddClicked'");
        addImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View v)
            {
                target.onAddClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.removeImg, "method 'onRemoveClicked'");
        removeImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View v)
            {
                target.onRemoveClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.saveBtn, "method 'onSaveClicked'");
        saveButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View v)
            {
                target.onSaveClicked();
            }
        });
    }

    @Override
    public void unbind()
    {
        BaseUserProfileActivity target = this.target;
        // A second unbind throws, since target is cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.img = null;
        target.username = null;
        target.email = null;
        target.birthdate = null;
        target.male = null;
        target.female = null;
        target.genderContainer = null;

        // Listeners are removed from the kept views so they no longer reach the activity after
        // unbinding.
        birthdateContainerView.setOnClickListener(null);
        birthdateContainerView = null;
        addImageView.setOnClickListener(null);
        addImageView = null;
        removeImageView.setOnClickListener(null);
        removeImageView = null;
        saveButtonView.setOnClickListener(null);
        saveButtonView = null;
    }
}
