/*
 * Gives AlertCreationFragment its injector by binding the nested subcomponent's Factory into the
 * class-keyed AndroidInjector.Factory map under AlertCreationFragment.class.
 */
package com.welrolor.carer.di;

import com.welrolor.carer.ui.fragments.AlertCreationFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents =
      FragmentsBindingModule_AlertCreationFragment.AlertCreationFragmentSubcomponent.class
)
public abstract class FragmentsBindingModule_AlertCreationFragment {
  /**
   * No instance of the module is created: the private constructor rules it out, and the only
   * method is an abstract binding.
   */
  private FragmentsBindingModule_AlertCreationFragment() {}

  @Binds
  @IntoMap
  @ClassKey(AlertCreationFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AlertCreationFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface AlertCreationFragmentSubcomponent
      extends AndroidInjector<AlertCreationFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AlertCreationFragment> {}
  }
}
