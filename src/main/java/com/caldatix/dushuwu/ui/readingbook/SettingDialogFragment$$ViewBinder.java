/*
 * Copies seven views out of the inflated settings layout into the dialog's package-visible fields,
 * and clears them again. bind looks up each id through the finder. The finder's required lookup
 * fails with the quoted field description when the layout lacks that id. Otherwise bind casts the
 * view to the field's declared type. unbind nulls exactly the same seven fields, so the fragment
 * stops holding the views once they are discarded.
 */
package com.caldatix.dushuwu.ui.readingbook;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.caldatix.dushuwu.R;

public class SettingDialogFragment$$ViewBinder<T extends SettingDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup; each view is stored in its field before the
    // next lookup overwrites it.
    View view;
    view = finder.findRequiredView(source, R.id.ivBrightnessMinus, "field 'ivBrightnessMinus'");
    target.ivBrightnessMinus = finder.castView(view, R.id.ivBrightnessMinus, "field 'ivBrightnessMinus'"
        );
    view = finder.findRequiredView(source, R.id.seekbarLightness, "field 'seekbarLightness'");
    target.seekbarLightness = finder.castView(view, R.id.seekbarLightness, "field 'seekbarLightness'"
        );
    view = finder.findRequiredView(source, R.id.ivBrightnessPlus, "field 'ivBrightnessPlus'");
    target.ivBrightnessPlus = finder.castView(view, R.id.ivBrightnessPlus, "field 'ivBrightnessPlus'"
        );
    view = finder.findRequiredView(source, R.id.tvFontsizeMinus, "field 'tvFontsizeMinus'");
    target.tvFontsizeMinus = finder.castView(view, R.id.tvFontsizeMinus, "field 'tvFontsizeMinus'"
        );
    view = finder.findRequiredView(source, R.id.seekbarFontSize, "field 'seekbarFontSize'");
    target.seekbarFontSize = finder.castView(view, R.id.seekbarFontSize, "field 'seekbarFontSize'"
        );
    view = finder.findRequiredView(source, R.id.tvFontsizePlus, "field 'tvFontsizePlus'");
    target.tvFontsizePlus = finder.castView(view, R.id.tvFontsizePlus, "field 'tvFontsizePlus'"
        );
    view = finder.findRequiredView(source, R.id.gvTheme, "field 'gvTheme'");
    target.gvTheme = finder.castView(view, R.id.gvTheme, "field 'gvTheme'"
        );
  }

  @Override
  public void unbind(T target) {
    // Must stay in step with bind: a field bound there but not nulled here keeps its view
    // reachable.
    target.ivBrightnessMinus = null;
    target.seekbarLightness = null;
    target.ivBrightnessPlus = null;
    target.tvFontsizeMinus = null;
    target.seekbarFontSize = null;
    target.tvFontsizePlus = null;
    target.gvTheme = null;
  }
}
