/*
 * Registers NotificationsActivity with dagger.android. A child subcomponent's factory is placed in
 * the injector-factory map under the activity's class, so injecting that activity builds the
 * subcomponent and fills its injected members.
 */
package com.welrolor.carer.di;

import com.welrolor.carer.ui.activity.NotificationsActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents =
      ActivitysBindingModule_NotificationsActivity.NotificationsActivitySubcomponent.class
)
public abstract class ActivitysBindingModule_NotificationsActivity {
  private ActivitysBindingModule_NotificationsActivity() {}

  @Binds
  @IntoMap
  @ClassKey(NotificationsActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      NotificationsActivitySubcomponent.Factory builder);

  @Subcomponent
  public interface NotificationsActivitySubcomponent
      extends AndroidInjector<NotificationsActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<NotificationsActivity> {}
  }
}
