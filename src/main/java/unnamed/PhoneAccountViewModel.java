/*
 * View model that assembles phone account state from database queries and mutable flows, all wired
 * in the constructor. It gets the database and TelecomManager, then builds permission, exception
 * and UI-state flows, each turned into a flow scoped to this view model through stateIn. Two
 * mutable flows starting at 0 act as triggers: queryFilter drives permission loading through
 * switchMap, and permissionsState feeds the UI combination. uiState finally merges customer,
 * upload-configuration and exception queries with mapped permissions and permissionsResult.
 */
package unnamed;

import android.app.Application;
import android.telecom.TelecomManager;

import de.draviro.android.database.Database;

import java.util.List;

public final class PhoneAccountViewModel extends AppViewModel {

    /**
     * Role names that count as upload permission; their count sets the placeholders in both role
     * queries below, and the list is passed as their arguments.
     */
    public static final List uploadPermissions = StaticHelpers.listOf("pbx.upload");
    public final Database database;
    public final ValueFlow exceptionFlow;
    public final EventChannel pendingRequests;
    public final ValueFlow permissionsFlow;
    public final MutableValueFlow permissionsState;
    public final MutableValueFlow queryFilter;
    public final Pool uploadCache;
    public final ValueFlow uiState;
    public final TelecomManager telecomManager;
    public final EventChannel requests;
    public final UpsertHelper upsertHelper;
    public final MutableValueFlow permissionsResult;
    public final ScopedCallback scope;

    public PhoneAccountViewModel(Application application) {
        super(application);
        this.database = AppServices.instance.getDatabase(application);
        this.upsertHelper = new UpsertHelper(this, 0);
        Object systemService = application.getSystemService(TelecomManager.class);
        // getSystemService can return null; getClass turns that into an immediate
        // NullPointerException instead of a later one.
        systemService.getClass();
        this.telecomManager = (TelecomManager) systemService;
        this.uploadCache = new Pool(10);
        Integer initial = 0;
        EventChannel eventChannel = ChannelFactory.create(0, 7, null);
        this.requests = eventChannel;
        // One channel object backs both fields, so both see the same events.
        this.pendingRequests = eventChannel;
        this.scope = new ScopedCallback(4, this);
        // Starts at 0; each value is passed through switchMap to a PermissionsLoader.
        MutableValueFlow stateFlow = FlowOps.mutableFlowOf(initial);
        this.queryFilter = stateFlow;
        this.permissionsFlow = CommonUtils.stateIn(
                FlowOps.switchMap(stateFlow, new PermissionsLoader(7, null, this)),
                this
        );
        FlowMapper permissionsMapper = new FlowMapper(2, this.permissionsFlow);
        // Caller info is read through a query keyed by phone_caller_info that lists configuration
        // as the table it depends on.
        SimpleFlow callerInfoFlow = StaticHelpers.createFlow(this.database.customerDao().db, new String[]{"configuration"}, new QueryCallable("phone_caller_info", 2));
        FlowMapper callerInfoMapper = new FlowMapper(3, callerInfoFlow);
        TripleCombiner combiner = new TripleCombiner(3, null);
        // Combines mapped permissions with caller info, then switches each combination into a
        // ChannelFlowCollector flow.
        this.exceptionFlow = CommonUtils.stateIn(
                FlowOps.switchMap(
                        new SimpleFlow(permissionsMapper, callerInfoMapper, combiner, 0),
                        new ChannelFlowCollector(this, null)),
                this
        );
        // Second trigger, also starting at 0, kept separate from queryFilter.
        MutableValueFlow stateFlow1 = FlowOps.mutableFlowOf(initial);
        this.permissionsState = stateFlow1;
        MultiFlow permissionsStateFlow = new MultiFlow(5, stateFlow1, this);
        LoggedPhoneCallDao callDao = this.database.loggedPhoneCallDao();
        callDao.getClass();
        List list = uploadPermissions;
        list.getClass();
        StringBuilder builder = new StringBuilder();
        builder.append("SELECT * FROM customer WHERE EXISTS (SELECT * FROM customer_role cr WHERE cr.customer_id = customer.id AND cr.role IN (");
        // Appends list.size() placeholders, one per upload role.
        QueryUtils.appendPlaceholders(builder, list.size());
        // The closing text ends both the IN list and the EXISTS subquery.
        String uploadCustomerQuery = builder.append("))").toString();
        SimpleFlow customerFlow = StaticHelpers.createFlow(
                callDao.db,
                new String[]{"customer", "customer_role"},
                new DatabaseQuery(uploadCustomerQuery, list));
        RelatedEntityDao relatedDao = this.database.relatedEntityDao();
        relatedDao.getClass();
        StringBuilder sb = new StringBuilder();
        // Selects each upload configuration with its customer's name and a 0/1 flag telling
        // whether that customer holds any upload role.
        sb.append("SELECT phone_account_upload_configuration.*, customer.name AS customer_name, CASE WHEN EXISTS (SELECT * FROM customer_role WHERE customer_role.role IN (");
        QueryUtils.appendPlaceholders(sb, list.size());
        // The inner JOIN drops configurations whose upload_entity_id matches no customer.
        String str = sb.append(") AND customer_role.customer_id = customer.id) THEN 1 ELSE 0 END as customer_has_permission FROM phone_account_upload_configuration JOIN customer ON (phone_account_upload_configuration.upload_entity_id = customer.id)")
                .toString();
        // Lists all three tables the query reads.
        SimpleFlow uploadConfFlow = StaticHelpers.createFlow(
                relatedDao.db,
                new String[]{"customer_role", "phone_account_upload_configuration", "customer"},
                new DatabaseQuery(str, list, relatedDao));
        // Same configuration table as callerInfoFlow, but keyed by phone_exception.
        SimpleFlow exceptionConfigFlow = StaticHelpers.createFlow(
                this.database.customerDao().db,
                new String[]{"configuration"},
                new QueryCallable("phone_exception", 2));
        // Starts null, unlike the two integer triggers.
        this.permissionsResult = FlowOps.mutableFlowOf(null);
        CombineStep combineStep = new CombineStep(4, null, 1);
        DataFlow[] flows = {
                permissionsStateFlow,
                customerFlow,
                uploadConfFlow
        };
        // CombineStep receives trigger state, upload customers and upload configurations in this
        // array order.
        MultiFlow combinedFlow = new MultiFlow(3, flows, combineStep);
        UiStateBuilder uiStateBuilder = new UiStateBuilder(this, null);
        DataFlow[] flows2 = {
                combinedFlow,
                exceptionConfigFlow,
                permissionsMapper,
                this.permissionsResult
        };
        // Four inputs feed the UI state; permissionsMapper is shared with the exceptionFlow input.
        this.uiState = CommonUtils.stateIn(
                new MultiFlow(
                        4,
                        flows2,
                        uiStateBuilder
                ),
                this);
    }
}
