/*
 * Binds an Android injector for VisitorFragment into Dagger's map of injector factories, keyed by
 * the fragment's class.
 */
package com.welrolor.carer.di;

import com.welrolor.carer.ui.fragments.VisitorFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FragmentsBindingModule_VisitorFragment.VisitorFragmentSubcomponent.class)
 public abstract class FragmentsBindingModule_VisitorFragment {
  private FragmentsBindingModule_VisitorFragment() {}

  /**
   * This adds the subcomponent factory to the class-keyed multibound map. A lookup with
   * VisitorFragment.class returns this factory, which builds a subcomponent that injects the
   * fragment.
   */
  @Binds
  @IntoMap
  @ClassKey(VisitorFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      VisitorFragmentSubcomponent.Factory builder);

  @Subcomponent
   public interface VisitorFragmentSubcomponent extends AndroidInjector<VisitorFragment> {
    @Subcomponent.Factory
     interface Factory extends AndroidInjector.Factory<VisitorFragment> {}
  }
}
