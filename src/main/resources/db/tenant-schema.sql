-- The tables of one store. Each store has its own PostgreSQL schema; run this file with that
-- schema first on the search path (see README).

create table store (
    id varchar(64) primary key,
    name varchar(255),
    address_line1 varchar(255),
    address_line2 varchar(255),
    address_line3 varchar(255),
    country varchar(120),
    state varchar(120),
    city varchar(120),
    zip_code varchar(30),
    telephone varchar(60),
    date_format varchar(40),
    default_outlet_id varchar(64),
    database_version integer
);

create table store_properties (
    store_id varchar(64) not null references store (id),
    property_name varchar(255) not null,
    property_value varchar(1024),
    primary key (store_id, property_name)
);

create table outlet (
    id varchar(64) primary key,
    name varchar(255),
    address_line1 varchar(255),
    address_line2 varchar(255),
    address_line3 varchar(255),
    country varchar(120),
    state varchar(120),
    city varchar(120),
    zip_code varchar(30),
    telephone varchar(60),
    currency_id varchar(64),
    deleted boolean default false
);

create table outlet_properties (
    outlet_id varchar(64) not null references outlet (id),
    property_name varchar(255) not null,
    property_value varchar(1024),
    primary key (outlet_id, property_name)
);

create table user_type (
    id varchar(64) primary key,
    name varchar(255)
);

create table user_type_permissions (
    user_type_id varchar(64) not null references user_type (id),
    permission varchar(120) not null,
    primary key (user_type_id, permission)
);

create table users (
    id varchar(64) primary key,
    first_name varchar(120),
    last_name varchar(120),
    pin varchar(20),
    outlet_id varchar(64),
    active boolean default true,
    user_type_id varchar(64) references user_type (id)
);

create table currency (
    id varchar(64) primary key,
    outlet_id varchar(64),
    name varchar(120),
    code varchar(10),
    symbol varchar(10),
    exchange_rate double precision,
    main boolean default false
);

-- Look-ups of the data provider (sign-in and main screen)
create table chart_of_accounts (
    id varchar(64) primary key,
    account_code varchar(60),
    name varchar(255)
);

create table course (id varchar(64) primary key, name varchar(255));
create table department (id varchar(64) primary key, name varchar(255));
create table multiplier (id varchar(64) primary key, name varchar(255));
create table printer_group (id varchar(64) primary key, name varchar(255));
create table report_group (id varchar(64) primary key, name varchar(255));
create table sales_area (id varchar(64) primary key, name varchar(255));

create table day_part (id varchar(64) primary key, name varchar(255), outlet_id varchar(64));
create table menu_shift (id varchar(64) primary key, name varchar(255), outlet_id varchar(64));
create table order_type (id varchar(64) primary key, name varchar(255), outlet_id varchar(64));
create table price_shift (id varchar(64) primary key, name varchar(255), outlet_id varchar(64));
create table shift (id varchar(64) primary key, name varchar(255), outlet_id varchar(64));
create table tax (id varchar(64) primary key, name varchar(255), outlet_id varchar(64));
create table tax_group (id varchar(64) primary key, name varchar(255), outlet_id varchar(64));
create table terminal_type (id varchar(64) primary key, name varchar(255), outlet_id varchar(64));
create table terminal (id integer primary key, name varchar(255), outlet_id varchar(64));

create table recepie (
    id varchar(64) primary key,
    name varchar(255),
    menu_item_id varchar(64)
);

create table store_session (
    id varchar(64) primary key,
    open_time timestamp,
    close_time timestamp
);

-- Menu items and their stock (inventory reports, stock summary)
create table menu_group (id varchar(64) primary key, name varchar(255));
create table menu_category (id varchar(64) primary key, name varchar(255));
create table inventory_unit (id varchar(64) primary key, name varchar(120), conversion_rate double precision);

create table menu_item (
    id varchar(64) primary key,
    name varchar(255),
    sku varchar(120),
    price double precision,
    product_type varchar(60),
    menu_group_id varchar(64) references menu_group (id),
    menu_category_id varchar(64) references menu_category (id),
    unit_id varchar(64)
);

create table inventory_stock_unit (
    id varchar(64) primary key,
    name varchar(120),
    menu_item_id varchar(64) references menu_item (id),
    unit_id varchar(64) references inventory_unit (id),
    conversion_value double precision,
    price double precision
);

create table inventory_location (
    id varchar(64) primary key,
    name varchar(255),
    outlet_id varchar(64),
    default_in_location boolean default false,
    default_out_location boolean default false
);

create table inventory_transaction (
    id varchar(64) primary key,
    transaction_date timestamp,
    menu_item_id varchar(64) references menu_item (id),
    quantity double precision,
    unit varchar(64),
    unit_type varchar(30),
    unit_cost double precision,
    total double precision,
    on_hand double precision,
    tran_type integer,
    reason varchar(120),
    vendor_id varchar(64),
    ticket_id varchar(64),
    from_location_id varchar(64) references inventory_location (id),
    to_location_id varchar(64) references inventory_location (id),
    batch_number varchar(120),
    reference_no varchar(120)
);

create table inventory_stock (
    id varchar(64) primary key,
    menu_item_id varchar(64) references menu_item (id),
    outlet_id varchar(64) references outlet (id),
    unit varchar(64),
    unit_type varchar(30),
    quantity_in_hand double precision
);

create table menu_item_inventory_status (
    id varchar(64) primary key,
    menu_item_id varchar(64),
    outlet_id varchar(64)
);

-- Purchase orders (purchase reports)
create table inventory_vendor (
    id varchar(64) primary key,
    name varchar(255)
);

create table project (
    id varchar(64) primary key,
    name varchar(255)
);

create table purchase_order (
    id varchar(64) primary key,
    order_id varchar(60),
    vendor_id varchar(64) references inventory_vendor (id),
    outlet_id varchar(64),
    project_id varchar(64) references project (id),
    inventory_location_id varchar(64),
    created_date timestamp,
    received_date timestamp,
    status integer,
    subtotal_amount double precision default 0,
    total_amount double precision default 0,
    paid_amount double precision default 0,
    created_by_user_id varchar(64)
);

create table purchase_order_item (
    id varchar(64) primary key,
    purchase_order_id varchar(64) not null references purchase_order (id),
    name varchar(255),
    menu_item_id varchar(64),
    unit_cost double precision default 0,
    quantity double precision default 0,
    unit_name varchar(60),
    subtotal_amount double precision default 0
);

-- Sales: tickets, their items (combo children hang on their combo item), the items' modifiers,
-- modifier groups and delivery challans.
create table ticket (
    id varchar(64) primary key,
    outlet_id varchar(64),
    terminal_id integer,
    created_by_user_id varchar(64),
    create_date timestamp,
    online_order boolean default false,
    project_id varchar(64),
    project_name varchar(255),
    total_amount double precision default 0,
    paid_amount double precision default 0,
    refund_amount double precision default 0,
    due_amount double precision default 0,
    shipment_status varchar(30),
    referrer_id varchar(64),
    apply_discount_on_referral boolean default false
);

create table ticket_item (
    id varchar(64) primary key,
    item_type varchar(20) not null,
    ticket_id varchar(64) references ticket (id),
    combo_parent_id varchar(64) references ticket_item (id),
    name varchar(255),
    menu_item_id varchar(64),
    group_id varchar(64),
    group_name varchar(255),
    unit_name varchar(64),
    unit_price double precision default 0,
    unit_cost double precision default 0,
    quantity double precision default 1,
    discount_rate double precision default 0,
    tax_rate double precision default 0,
    tax_included boolean default false,
    subtotal_amount double precision default 0,
    discount_amount double precision default 0,
    tax_amount double precision default 0,
    service_charge double precision default 0,
    total_amount double precision default 0,
    referrer_fee_rate double precision default 0,
    inventory_item boolean default false,
    returned boolean default false,
    voided boolean default false
);

create table ticket_item_modifier (
    id varchar(64) primary key,
    ticket_item_id varchar(64) references ticket_item (id),
    item_id varchar(64),
    name varchar(255),
    group_id varchar(64),
    modifier_type varchar(30),
    unit_price double precision default 0,
    unit_cost double precision default 0,
    item_quantity double precision default 1,
    tax_rate double precision default 0,
    subtotal_amount double precision default 0,
    discount_amount double precision default 0,
    tax_amount double precision default 0,
    service_charge double precision default 0,
    info_only boolean default false,
    lab_doctor_fee boolean default false
);

create table menu_item_modifier_spec (
    id varchar(64) primary key,
    name varchar(255)
);

create table challan (
    id varchar(64) primary key,
    ticket_id varchar(64),
    challan_no varchar(60),
    create_date timestamp,
    shipped boolean default false,
    created_user_id varchar(64),
    outlet_id varchar(64)
);

create table challan_item (
    challan_id varchar(64) not null references challan (id),
    ticket_item_id varchar(64),
    ticket_item_name varchar(255),
    unit_price double precision default 0,
    item_quantity double precision default 0
);

-- Money: expense and pay-out look-ups, customers and referrers, sale/purchase/expense
-- transactions (one table, the kind in "kind"), bank accounts and their balance updates
create table payout_recepient (id varchar(64) primary key, name varchar(255));
create table payout_reason (id varchar(64) primary key, reason varchar(255));
create table payout_sub_reason (id varchar(64) primary key, name varchar(255));

create table customer (
    id varchar(64) primary key,
    kind varchar(30) not null,
    name varchar(255),
    agent_type varchar(60),
    indor_doctor boolean default false
);

create table pos_transaction (
    id varchar(64) primary key,
    kind varchar(30) not null,
    transaction_time timestamp,
    event_time timestamp,
    amount double precision default 0,
    payment_type varchar(30),
    custom_payment_name varchar(255),
    transaction_type varchar(20),
    outlet_id varchar(64),
    user_id varchar(64) references users (id),
    account_manager_id varchar(64) references users (id),
    ticket_id varchar(64),
    entity_id varchar(64),
    entity_no varchar(120),
    batch_no varchar(120),
    note varchar(1024),
    recepient_id varchar(64) references payout_recepient (id),
    reason_id varchar(64) references payout_reason (id),
    sub_reason_id varchar(64) references payout_sub_reason (id),
    project_id varchar(64),
    project_name varchar(255)
);

create table bank_account (
    id varchar(64) primary key,
    bank_name varchar(255),
    account_no varchar(120),
    account_name varchar(255),
    balance double precision default 0
);

create table balance_update_transaction (
    id varchar(64) primary key,
    transaction_time timestamp,
    account_id varchar(64) references bank_account (id),
    balance_before double precision default 0,
    amount double precision default 0,
    note varchar(1024),
    payment_type varchar(30),
    payment_detail_json text,
    user_id varchar(64),
    outlet_id varchar(64)
);

create table custom_payment (
    id varchar(64) primary key,
    name varchar(255),
    outlet_id varchar(64),
    enable boolean default true,
    input_prompts text
);

alter table users add column accounts_manager boolean default false;
