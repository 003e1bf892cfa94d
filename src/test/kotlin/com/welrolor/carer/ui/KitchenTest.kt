/*
 * Drives the kitchen screens under Robolectric against the harness's server, checking both what
 * the screens show and the request fields the server recorded under each route. Each test calls
 * signIn first, then usually opens the orders screen through orders(), which picks a meal chip and
 * expands resident rows. Actions that make the app fetch orders again are wrapped in reloaded,
 * which waits until the list gets a new adapter. Expanded rows do not survive that swap, so tests
 * call expand again afterwards. Assertions then read the recorded requests through server.saved
 * and the server's records through server.store.
 */
package com.welrolor.carer.ui

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RatingBar
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.android.material.chip.ChipGroup
import com.welrolor.carer.AppHarness
import com.welrolor.carer.R
import com.welrolor.carer.ui.activity.FeedbackActivity
import com.welrolor.carer.ui.activity.MealOfTheDayActivity
import com.welrolor.carer.ui.activity.OfflineStatusActivity
import com.welrolor.carer.ui.activity.OrdersActivity
import com.welrolor.carer.ui.adapter.PlaceOrderMealsAdapter
import com.welrolor.carer.ui.fragments.AddNewFeedbackFragment
import com.welrolor.carer.ui.fragments.PlaceOrderFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/** Meal orders, placing and deleting them, meal feedback, the meal of the day and the consolidated feedback. */
@RunWith(AndroidJUnit4::class)
class KitchenTest : AppHarness() {
    /**
     * Route template, placeholders included, under which server.saved and answered find the orders
     * requests; the tests read the placeholder names back as fields such as MealTypeID and Date.
     */
    private val ordersPath = "kitchen/GetCarerOrderDetails/{MealTypeID}/{Date}/{FK_CareHomeID}"
    /**
     * Today moved by plus days and formatted with pattern, so day(-1, "dd/MM/yyyy") gives
     * yesterday in day-first form; the tests need several patterns because paths carry MM-dd-yyyy,
     * request bodies MM/dd/yyyy and the day spinner shows dd/MM/yyyy.
     */
    private fun day(plus: Long, pattern: String) = LocalDate.now().plusDays(plus).format(DateTimeFormatter.ofPattern(pattern))


    /** The innermost list row showing [text]. */
    private fun View.row(text: String): View = item(text)!!
    /**
     * Depth-first search over the children whose shown text contains text, returning the deepest
     * match; a RecyclerView's child is returned itself when nothing deeper matches, so nested
     * lists yield the inner row, not a leaf TextView; other matching children with no deeper match
     * are skipped, and null means no match.
     */
    private fun View.item(text: String): View? {
        if (this is ViewGroup) for (c in (0 until childCount).map { getChildAt(it) }.filter { shownText(it).contains(text) })
            return c.item(text) ?: c.takeIf { this is RecyclerView } ?: continue
        return null
    }
    /**
     * Takes the first chip in chipGroup whose text equals title, throwing if none does; every
     * child of the group is cast to TextView.
     */
    private fun View.chip(title: String) = findViewById<ChipGroup>(R.id.chipGroup).let { g ->
        (0 until g.childCount).map { g.getChildAt(it) as TextView }.first { it.text == title }
    }
    /**
     * Settles first so the pending fragment transaction has run; single() fails unless exactly one
     * fragment of type F is attached, and requireView fails if its view is not yet created.
     */
    private inline fun <reified F : Fragment> OrdersActivity.sheet(): View {
        settle()
        return supportFragmentManager.fragments.filterIsInstance<F>().single().requireView()
    }

    /** The orders screen on [meal], with the rows of [residents] opened. */
    private fun orders(meal: String, vararg residents: String): Pair<OrdersActivity, RecyclerView> {
        val orders = start(OrdersActivity::class.java)
        val list = orders.findViewById<RecyclerView>(R.id.rvOrders)
        // Three chips means the meal types have arrived; chip() would throw if clicked before
        // then.
        waitUntil("the meal types") { orders.findViewById<ChipGroup>(R.id.chipGroup).childCount == 3 }
        settle(1000) // the first meal's orders land before another meal is asked for
        orders.window.decorView.chip(meal).performClick()
        expand(list, *residents)
        return orders to list
    }

    /**
     * Waits for each resident's row to be shown before tapping its expander, since rows arrive
     * with the server's answer.
     */
    private fun expand(list: RecyclerView, vararg residents: String) = residents.forEach { name ->
        waitUntil("the orders of $name") { shownText(list).contains(name) }
        list.row(name).findViewById<View>(R.id.clExpand).performClick()
    }

    /** Runs [action] and waits until the orders list is rebuilt from the answer it leads to. */
    private fun reloaded(list: RecyclerView, action: () -> Unit) {
        // The reload is detected by adapter identity, so an action that only refreshes the
        // existing adapter never satisfies the wait below.
        val old = list.adapter
        action()
        waitUntil("the orders reloaded") { list.adapter !== old }
        settle() // a second answer may follow the first
    }

    /** Types [reason] into the reason dialog the latest tap opened and saves it. */
    private fun giveReason(reason: String) {
        // Must run straight after the tap that opened the reason dialog, since any later dialog
        // would become the latest.
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.etReason).setText(reason)
        dialog.findViewById<Button>(R.id.btnSave).performClick()
    }

    /** Picks [resident] and [dish] for lunch in the new-order sheet and saves. */
    private fun placeLunch(orders: OrdersActivity, resident: String, dish: String) = reloaded(orders.findViewById(R.id.rvOrders)) {
        orders.findViewById<View>(R.id.fabAdd).performClick()
        val sheet = orders.sheet<PlaceOrderFragment>()
        sheet.chip("Lunch").performClick()
        val meals = sheet.findViewById<RecyclerView>(R.id.rvMeals)
        // Three is the number of lunch dishes the tests expect from the server's menu.
        waitUntil("the lunch dishes") { meals.adapter?.itemCount == 3 }
        meals.scrollToPosition((meals.adapter as PlaceOrderMealsAdapter).getMeals().indexOfFirst { it.dishName == dish })
        waitUntil("$dish in view") { shownText(meals).contains(dish) }
        // The tap is repeated inside the wait until an AlertDialog appears, because the residents
        // may not be loaded when the first tap lands.
        waitUntil("the residents to choose from") {
            sheet.findViewById<View>(R.id.select_resident).performClick()
            ShadowDialog.getLatestDialog() is AlertDialog
        }
        val pick = ShadowDialog.getLatestDialog() as AlertDialog
        // The resident is found by matching item values, then the adapter builds that position's
        // view so its checkbox can be clicked.
        val names = pick.listView.adapter
        (names.getView((0 until names.count).first { names.getItem(it) == resident }, null, pick.listView) as ViewGroup)
            .findViewById<CheckBox>(R.id.multi_select_resident_checkbox).performClick()
        pick.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle()
        // Tapping the dish image is what selects the dish for the order.
        meals.row(dish).findViewById<View>(R.id.ivMeal).performClick()
        sheet.findViewById<EditText>(R.id.etInstructions).setText("No salt")
        sheet.findViewById<View>(R.id.btnSaveOrder).performClick()
    }

    @Test
    fun carerSeesTodaysLunchOrdersResidentByResident() {
        signIn()
        val (orders, list) = orders("Lunch")
        waitUntil("the residents with a lunch order") { shownText(list).contains("Margaret Brown") && shownText(list).contains("Edith Clarke") }
        // Harold has no lunch order today, so only Margaret and Edith may be listed.
        assertFalse(shownText(list).contains("Harold Wilson"))
        expand(list, "Margaret Brown")
        waitUntil("Margaret's dishes") { shownText(list).contains("Shepherd's pie") && shownText(list).contains("Apple crumble") }
        assertTrue(shownText(orders).contains("Orders for Today"))
        val asked = server.saved(ordersPath).last()
        // The last orders request must ask for meal type 2 (the lunch chip), today's date in dash
        // form and care home 1.
        assertEquals(listOf("2", day(0, "MM-dd-yyyy"), "1"), listOf("MealTypeID", "Date", "FK_CareHomeID").map { asked.get(it).asString })
    }

    @Test
    fun dayListRunsFromTodayToThreeDaysAheadAndOnlyTodaysOrdersTakeFeedback() {
        signIn()
        val (orders, list) = orders("Lunch", "Margaret Brown")
        val days = orders.findViewById<Spinner>(R.id.spOrderFilter)
        // The day spinner holds exactly four entries, today through three days ahead, in day-first
        // form.
        assertEquals((0L..3L).map { day(it, "dd/MM/yyyy") }, (0 until days.adapter.count).map { days.adapter.getItem(it) })
        waitUntil("Margaret's dishes") { shownText(list).contains("Shepherd's pie") }
        assertEquals(View.VISIBLE, list.row("Shepherd's pie").findViewById<View>(R.id.ivFeedback).visibility)

        // Locks server.store while changing the record, so the edit does not interleave with other
        // code holding the same lock.
        synchronized(server.store) { server.store.all("orders").first().addProperty("_day", day(1, "yyyy-MM-dd")) } // Margaret's lunch moves to tomorrow
        answered(ordersPath, 3) // the first meal's two requests and the lunch chip's one are answered before the day changes
        reloaded(list) { days.setSelection(1) }
        expand(list, "Margaret Brown")
        waitUntil("tomorrow's dishes") { shownText(list).contains("Shepherd's pie") }
        assertEquals(day(1, "MM-dd-yyyy"), server.saved(ordersPath).last().get("Date").asString)
        // Feedback is offered on today's orders only, so the icon is gone on tomorrow's dish.
        assertEquals(View.GONE, list.row("Shepherd's pie").findViewById<View>(R.id.ivFeedback).visibility)
        assertFalse(shownText(list).contains("Edith Clarke"))
    }

    @Test
    fun carerPlacesALunchOrderForAResident() {
        signIn()
        val (orders, list) = orders("Lunch")
        placeLunch(orders, "Harold Wilson", "Vegetable soup")
        waitUntil("the order saved") { server.saved("Kitchen/saveKitchenResidentOrders").isNotEmpty() }
        val sent = server.saved("Kitchen/saveKitchenResidentOrders").single()
        // Expected values: Harold's resident ID 104, lunch type 2, the soup's dish ID 4, today in
        // slash form and the instructions placeLunch typed.
        assertEquals(listOf("104", "2", "4", day(0, "MM/dd/yyyy"), "No salt"),
            listOf("FK_ResidentID", "FK_MealTypeID", "DishIDs", "OrderDate", "OrderInstructions").map { sent.get(it).asString })
        expand(list, "Harold Wilson")
        waitUntil("Harold's new order") { shownText(list).contains("Vegetable soup") }
        // The new-order sheet is dismissed once the save succeeds.
        assertTrue(orders.supportFragmentManager.fragments.none { it is PlaceOrderFragment })
    }

    @Test
    fun orderPlacedOfflineWaitsOnTheDeviceUntilTheNetworkIsBack() {
        signIn()
        val (first, _) = orders("Lunch", "Margaret Brown")
        first.findViewById<View>(R.id.fabAdd).performClick()
        first.sheet<PlaceOrderFragment>().chip("Lunch").performClick() // the lunch menu is kept for offline use
        // Waits until a menu request for meal type 2 was recorded, so the lunch menu is on the
        // device before going offline.
        waitUntil("the lunch menu") { server.saved("Kitchen/GetMealPlanner").any { it.get("FK_MealTypeID").asInt == 2 } }
        first.finish()

        offline()
        val (orders, _) = orders("Lunch", "Margaret Brown")
        placeLunch(orders, "Harold Wilson", "Vegetable soup")
        // Offline, the save must not reach the server at all.
        assertTrue(server.saved("Kitchen/saveKitchenResidentOrders").isEmpty())
        val status = start(OfflineStatusActivity::class.java)
        waitUntil("the pending order") { status.findViewById<TextView>(R.id.tvOrderStatus).text == "1 records are pending" }
        online()
        // After the network returns, the queued order goes through the offline sync route rather
        // than the normal save.
        waitUntil("the auto sync to upload it") { server.saved("offlinesync/SaveOfflineKitchenResidentOrders").isNotEmpty() }
    }

    @Test
    fun deletingAnOrderTakesAReason() {
        signIn()
        val (_, list) = orders("Lunch", "Margaret Brown")
        waitUntil("Margaret's dishes") { shownText(list).contains("Apple crumble") }
        list.row("Apple crumble").findViewById<View>(R.id.ivDelete).performClick()
        // A whitespace-only reason counts as empty and is refused with a toast.
        giveReason("  ")
        assertEquals("Enter reason to delete order", ShadowToast.getTextOfLatestToast())
        reloaded(list) { giveReason("Resident declined") }
        waitUntil("the delete") { server.saved("Kitchen/DeleteResidentOrders").isNotEmpty() }
        val sent = server.saved("Kitchen/DeleteResidentOrders").single()
        // 1202 is the deleted order line and 11 is the signed-in carer's user ID.
        assertEquals(listOf("1202", "Resident declined", "11"), listOf("ResidentOrderDetailsID", "DeleteReason", "LoggedinUserId").map { sent.get(it).asString })
        expand(list, "Margaret Brown")
        waitUntil("the struck-out dish") { shownText(list).contains("Apple crumble") }
        val row = list.row("Apple crumble")
        // A deleted dish swaps its delete icon for an icon that shows the reason.
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.ivDeleteReason).visibility)
        assertEquals(View.GONE, row.findViewById<View>(R.id.ivDelete).visibility)
        row.findViewById<View>(R.id.ivDeleteReason).performClick()
        assertTrue(shownText(ShadowDialog.getLatestDialog().window!!.decorView).contains("Resident declined"))
    }

    @Test
    fun carerRatesTodaysDishAndThenDeletesTheFeedback() {
        signIn()
        val (orders, list) = orders("Lunch", "Edith Clarke")
        waitUntil("Edith's dish") { shownText(list).contains("Vegetable soup") }
        list.row("Vegetable soup").findViewById<View>(R.id.ivFeedback).performClick()
        val sheet = orders.sheet<AddNewFeedbackFragment>()
        assertTrue(shownText(sheet).contains("Edith Clarke") && shownText(sheet).contains("Vegetable soup"))
        sheet.findViewById<View>(R.id.btnPublish).performClick()
        // Publishing without a rating is refused with a toast.
        assertEquals("Please give us rating", ShadowToast.getTextOfLatestToast())
        sheet.findViewById<RatingBar>(R.id.feedback_Rating).rating = 4f
        sheet.findViewById<EditText>(R.id.et_feedback_Rating).setText("Enjoyed it")
        reloaded(list) { sheet.findViewById<View>(R.id.btnPublish).performClick() }
        waitUntil("the feedback saved") { server.saved("Kitchen/SaveOrderFeedback").isNotEmpty() }
        val sent = server.saved("Kitchen/SaveOrderFeedback").single()
        // 1203 is Edith's soup order line and 103 her resident ID; the 4f rating arrives as 4.
        assertEquals(listOf("1203", "103", "4", "Enjoyed it"),
            listOf("FK_ResidentOrderDetailsID", "FK_ResidentID", "OrderRating", "FeedbackDetails").map { sent.get(it).asString })

        expand(list, "Edith Clarke")
        waitUntil("the feedback on the order") { shownText(list).contains("Enjoyed it") }
        list.row("Vegetable soup").findViewById<View>(R.id.ivFeedbackDelete).performClick()
        reloaded(list) { giveReason("Entered by mistake") }
        waitUntil("the feedback deleted") { server.saved("Kitchen/DeleteResidentFeedback").isNotEmpty() }
        val deleted = server.saved("Kitchen/DeleteResidentFeedback").single()
        // The feedback ID is read from the server's own record of the order line, because the test
        // never sees it on screen.
        val line = server.store.all("orderDishes").first { it.get("ResidentOrderDetailsID").asInt == 1203 }
        assertEquals(line.get("OrderFeedbackID").asString, deleted.get("OrderFeedbackID").asString)
        assertEquals("Entered by mistake", deleted.get("DeleteReason").asString)
        expand(list, "Edith Clarke")
        // Uses item rather than row, since the row may not exist yet while the list reloads.
        waitUntil("the deleted feedback's reason icon") { list.item("Vegetable soup")?.findViewById<View>(R.id.ivFeedbackDeleteReason)?.isShown == true }
        list.row("Vegetable soup").findViewById<View>(R.id.ivFeedbackDeleteReason).performClick()
        assertTrue(shownText(ShadowDialog.getLatestDialog().window!!.decorView).contains("Entered by mistake"))
    }

    @Test
    fun mealOfTheDayShowsTodaysMenuByMealAlsoOffline() {
        signIn()
        val meals = start(MealOfTheDayActivity::class.java)
        waitUntil("today's menu") { shownText(meals).contains("Breakfast") && shownText(meals).contains("Porridge") }
        val asked = server.saved("Kitchen/GetMealPlanner").single()
        // Today in slash form, care home 1 and meal type 0 are the fields of the menu request.
        assertEquals(listOf(day(0, "MM/dd/yyyy"), "1", "0"), listOf("Date", "FK_CareHomeID", "FK_MealTypeID").map { asked.get(it).asString })
        meals.finish()

        offline()
        val again = start(MealOfTheDayActivity::class.java)
        waitUntil("the menu kept on the device") { shownText(again).contains("Scrambled eggs on toast") }
        // The offline start made no second request, so the menu came from what the device kept.
        assertEquals(1, server.saved("Kitchen/GetMealPlanner").size)
    }

    @Test
    fun consolidatedFeedbackShowsTodayOrYesterday() {
        signIn()
        // Marks order line line as having active five-star feedback on the given day, with
        // feedback ID "7" plus the line, e.g. 71201.
        fun rate(line: Int, text: String, dayOf: Long) = server.store.all("orderDishes").first { it.get("ResidentOrderDetailsID").asInt == line }.apply {
            addProperty("IsResidentFeedback", 1); addProperty("FeedbackDetails", text); addProperty("OrderRating", 5)
            addProperty("FeedbackIsActive", true); addProperty("OrderFeedbackID", "7$line"); addProperty("FeedbackDate", day(dayOf, "yyyy-MM-dd") + "T12:30:00")
        }
        rate(1201, "Lovely pie", 0)
        rate(1203, "Too salty", -1)
        val feedback = start(FeedbackActivity::class.java)
        val list = feedback.findViewById<RecyclerView>(R.id.rvFeedback)
        waitUntil("today's feedback") { shownText(list).contains("Shepherd's pie") }
        assertFalse(shownText(list).contains("Vegetable soup"))
        assertEquals(day(0, "MM-dd-yyyy"), server.saved("Kitchen/ConsolidatedFeedback/{FK_CareHomeID}/{Date}").last().get("Date").asString)

        // Position 0 of the filter is yesterday, so only the day-before feedback should remain.
        feedback.findViewById<Spinner>(R.id.spFeedbackFilter).setSelection(0)
        waitUntil("yesterday's feedback") { shownText(list).contains("Vegetable soup") && !shownText(list).contains("Shepherd's pie") }
        assertEquals(day(-1, "MM-dd-yyyy"), server.saved("Kitchen/ConsolidatedFeedback/{FK_CareHomeID}/{Date}").last().get("Date").asString)
    }
}
