/*
 * Registers WebViewChatBotActivity for member injection through a dedicated subcomponent, whose
 * Factory goes into the injector map under WebViewChatBotActivity.class.
 */
package com.welrolor.carer.di;

import com.welrolor.carer.ui.activity.WebViewChatBotActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents =
      ActivitysBindingModule_WebViewChatBotActivity.WebViewChatBotActivitySubcomponent.class
)
public abstract class ActivitysBindingModule_WebViewChatBotActivity {
  private ActivitysBindingModule_WebViewChatBotActivity() {}

  @Binds
  @IntoMap
  @ClassKey(WebViewChatBotActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      WebViewChatBotActivitySubcomponent.Factory builder);

  /**
   * A new instance is created for each injection. It sees the parent's bindings plus the activity
   * instance passed to create.
   */
  @Subcomponent
  public interface WebViewChatBotActivitySubcomponent
      extends AndroidInjector<WebViewChatBotActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<WebViewChatBotActivity> {}
  }
}
