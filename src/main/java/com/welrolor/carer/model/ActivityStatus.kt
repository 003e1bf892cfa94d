/*
 * Defines four fixed activity states that carry no data.
 */
package com.welrolor.carer.model

enum class ActivityStatus{
    /**
     * Order sets ordinals: FIGHT is 0, WALK is 3.
     */
    FIGHT,SLEEP,RUN,WALK

}
