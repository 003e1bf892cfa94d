/*
 * Provides the injector for ActivityFragment by binding its subcomponent Factory into the
 * class-keyed AndroidInjector.Factory map.
 */
package com.welrolor.carer.di;

import com.welrolor.carer.ui.fragments.ActivityFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents =
      FragmentsBindingModule_ActivityFragment.ActivityFragmentSubcomponent.class
)
public abstract class FragmentsBindingModule_ActivityFragment {
  private FragmentsBindingModule_ActivityFragment() {}

  @Binds
  @IntoMap
  @ClassKey(ActivityFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ActivityFragmentSubcomponent.Factory builder);

  /**
   * The subcomponent lists no modules, so ActivityFragment's injected fields resolve from the
   * parent component's bindings and the fragment instance itself.
   */
  @Subcomponent
  public interface ActivityFragmentSubcomponent
      extends AndroidInjector<ActivityFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ActivityFragment> {}
  }
}
