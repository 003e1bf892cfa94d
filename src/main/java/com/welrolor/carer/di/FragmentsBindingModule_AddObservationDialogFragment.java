/*
 * Registers AddObservationDialogFragment with dagger.android by binding its subcomponent Factory
 * into the class-keyed injector map. The fragment's injected members are then filled by a
 * subcomponent built for each injection.
 */
package com.welrolor.carer.di;

import com.welrolor.carer.ui.fragments.AddObservationDialogFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents =
      FragmentsBindingModule_AddObservationDialogFragment.AddObservationDialogFragmentSubcomponent.class
)
public abstract class FragmentsBindingModule_AddObservationDialogFragment {
  private FragmentsBindingModule_AddObservationDialogFragment() {}

  @Binds
  @IntoMap
  @ClassKey(AddObservationDialogFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AddObservationDialogFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface AddObservationDialogFragmentSubcomponent
      extends AndroidInjector<AddObservationDialogFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AddObservationDialogFragment> {}
  }
}
