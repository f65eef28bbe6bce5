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
