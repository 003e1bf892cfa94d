/*
 * Registers TasksTimelineViewActivity for injection by mapping its subcomponent Factory under
 * TasksTimelineViewActivity.class. That key, not the module's name, decides which activity the
 * entry serves.
 */
package com.welrolor.carer.di;

import com.welrolor.carer.ui.activity.TasksTimelineViewActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents =
      ActivitysBindingModule_TaskTimelineViewActivity.TasksTimelineViewActivitySubcomponent.class
)
public abstract class ActivitysBindingModule_TaskTimelineViewActivity {
  private ActivitysBindingModule_TaskTimelineViewActivity() {}

  /**
   * If two modules contributed the same ClassKey to this map, the graph would fail to build
   * because of the duplicate map key.
   */
  @Binds
  @IntoMap
  @ClassKey(TasksTimelineViewActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      TasksTimelineViewActivitySubcomponent.Factory builder);

  @Subcomponent
  public interface TasksTimelineViewActivitySubcomponent
      extends AndroidInjector<TasksTimelineViewActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<TasksTimelineViewActivity> {}
  }
}
