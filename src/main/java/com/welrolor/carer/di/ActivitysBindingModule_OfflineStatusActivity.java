/*
 * Applies the same wiring to OfflineStatusActivity. The subcomponent listed in @dagger.Module
 * becomes a child of whatever component installs this module. Its Factory is bound into the
 * class-keyed map that dagger.android searches when injecting an OfflineStatusActivity.
 */
package com.welrolor.carer.di;

import com.welrolor.carer.ui.activity.OfflineStatusActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents =
      ActivitysBindingModule_OfflineStatusActivity.OfflineStatusActivitySubcomponent.class
)
public abstract class ActivitysBindingModule_OfflineStatusActivity {
  private ActivitysBindingModule_OfflineStatusActivity() {}

  @Binds
  @IntoMap
  @ClassKey(OfflineStatusActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      OfflineStatusActivitySubcomponent.Factory builder);

  @Subcomponent
  public interface OfflineStatusActivitySubcomponent
      extends AndroidInjector<OfflineStatusActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<OfflineStatusActivity> {}
  }
}
