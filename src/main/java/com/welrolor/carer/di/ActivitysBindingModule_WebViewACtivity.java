/*
 * Connects WebViewActivity to an injector subcomponent, with the Factory as the map value and
 * WebViewActivity.class as its key.
 */
package com.welrolor.carer.di;

import com.welrolor.carer.ui.activity.WebViewActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents = ActivitysBindingModule_WebViewACtivity.WebViewActivitySubcomponent.class
)
public abstract class ActivitysBindingModule_WebViewACtivity {
  private ActivitysBindingModule_WebViewACtivity() {}

  /**
   * Dagger can supply the Factory parameter because the module lists the subcomponent. The return
   * type widens it to the map's AndroidInjector.Factory<?> value type.
   */
  @Binds
  @IntoMap
  @ClassKey(WebViewActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      WebViewActivitySubcomponent.Factory builder);

  @Subcomponent
  public interface WebViewActivitySubcomponent extends AndroidInjector<WebViewActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<WebViewActivity> {}
  }
}
