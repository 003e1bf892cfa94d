/*
 * Registers ActivityObsFragment1 for injection through its own subcomponent, whose Factory is
 * mapped under ActivityObsFragment1.class in the injector-factory map.
 */
package com.welrolor.carer.di;

import com.welrolor.carer.ui.fragments.ActivityObsFragment1;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents =
      FragmentsBindingModule_ActivityObsFragment1.ActivityObsFragment1Subcomponent.class
)
public abstract class FragmentsBindingModule_ActivityObsFragment1 {
  private FragmentsBindingModule_ActivityObsFragment1() {}

  @Binds
  @IntoMap
  @ClassKey(ActivityObsFragment1.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ActivityObsFragment1Subcomponent.Factory builder);

  @Subcomponent
  public interface ActivityObsFragment1Subcomponent
      extends AndroidInjector<ActivityObsFragment1> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ActivityObsFragment1> {}
  }
}
