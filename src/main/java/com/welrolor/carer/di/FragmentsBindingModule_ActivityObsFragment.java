/*
 * Wires ActivityObsFragment into member injection. The module declares its subcomponent as a child
 * and adds the subcomponent Factory to the injector map under ActivityObsFragment.class.
 */
package com.welrolor.carer.di;

import com.welrolor.carer.ui.fragments.ActivityObsFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents =
      FragmentsBindingModule_ActivityObsFragment.ActivityObsFragmentSubcomponent.class
)
public abstract class FragmentsBindingModule_ActivityObsFragment {
  private FragmentsBindingModule_ActivityObsFragment() {}

  /**
   * This key is distinct from ActivityObsFragment1, which is registered by its own module. Keys
   * match exact classes, so the two never share an entry.
   */
  @Binds
  @IntoMap
  @ClassKey(ActivityObsFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ActivityObsFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface ActivityObsFragmentSubcomponent
      extends AndroidInjector<ActivityObsFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ActivityObsFragment> {}
  }
}
