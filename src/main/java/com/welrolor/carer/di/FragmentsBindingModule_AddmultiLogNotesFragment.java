/*
 * Registers AddMultiCategoryLogNotesFragment for dagger.android injection. Its nested subcomponent
 * is declared on the module, and its Factory is put in the injector map keyed by
 * AddMultiCategoryLogNotesFragment.class.
 */
package com.welrolor.carer.di;

import com.welrolor.carer.ui.fragments.AddMultiCategoryLogNotesFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents =
      FragmentsBindingModule_AddmultiLogNotesFragment.AddMultiCategoryLogNotesFragmentSubcomponent.class
)
public abstract class FragmentsBindingModule_AddmultiLogNotesFragment {
  private FragmentsBindingModule_AddmultiLogNotesFragment() {}

  /**
   * This key is separate from AddMultiCategoryLogFragment's, so the two fragments never share an
   * injector even though their modules are alike.
   */
  @Binds
  @IntoMap
  @ClassKey(AddMultiCategoryLogNotesFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AddMultiCategoryLogNotesFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface AddMultiCategoryLogNotesFragmentSubcomponent
      extends AndroidInjector<AddMultiCategoryLogNotesFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AddMultiCategoryLogNotesFragment> {}
  }
}
