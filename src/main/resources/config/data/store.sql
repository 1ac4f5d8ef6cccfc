-- Tables of the store database: the next-ID table of DBUtils.getNextID and the electronic
-- journal of DBJournalTechnician (data operations SaveJournalEntry, ReadJournalKeys,
-- ReadJournalEntry) and the IDDI tables of the data sets. The statements run on Derby and on
-- PostgreSQL.
-- Derby: java -cp "target/dependency/*" -Dij.database="jdbc:derby:data/storedb;create=true" org.apache.derby.tools.ij src/main/resources/config/data/store.sql

CREATE TABLE ID_SEQUENCE
(
    NM_TYPE VARCHAR(40) NOT NULL,
    ID_NEXT INTEGER NOT NULL,
    PRIMARY KEY (NM_TYPE)
);

CREATE TABLE EJOURNAL
(
    STORE_ID VARCHAR(10) NOT NULL,
    REGISTER_ID VARCHAR(10) NOT NULL,
    BUSINESS_DATE DATE NOT NULL,
    TRANSACTION_NUMBER INTEGER NOT NULL,
    BEGIN_TIMESTAMP TIMESTAMP NOT NULL,
    END_TIMESTAMP TIMESTAMP,
    SALES_ASSOCIATE_ID VARCHAR(20),
    ENTRY_TYPE INTEGER NOT NULL,
    ENTRY_TEXT VARCHAR(32672),
    PRIMARY KEY (STORE_ID, REGISTER_ID, BUSINESS_DATE, TRANSACTION_NUMBER, BEGIN_TIMESTAMP)
);

-- The IDDI tables of the data sets (README "Data sets"): CO_DT_ST_IDDI defines a data set of a
-- store (its ID must be the first column), CO_DT_ST_TB_IDDI the tables it exports in load order
-- (NM_COLS: the columns, comma separated; NULL for all), MA_VN_IDDI the batch of the data set last
-- produced, MA_WS_VN_IDDI the batch each register (workstation) has imported.
CREATE TABLE CO_DT_ST_IDDI
(
    ID_DT_ST INTEGER NOT NULL,
    NM_DT_ST VARCHAR(40) NOT NULL,
    ID_STR_RT VARCHAR(10) NOT NULL,
    PRIMARY KEY (ID_DT_ST, ID_STR_RT)
);

CREATE TABLE CO_DT_ST_TB_IDDI
(
    ID_DT_ST INTEGER NOT NULL,
    ID_STR_RT VARCHAR(10) NOT NULL,
    NM_TB VARCHAR(40) NOT NULL,
    NM_FL VARCHAR(40) NOT NULL,
    NM_COLS VARCHAR(2000),
    AI_LD_SEQ INTEGER NOT NULL,
    PRIMARY KEY (ID_DT_ST, ID_STR_RT, NM_TB)
);

CREATE TABLE MA_VN_IDDI
(
    ID_DT_ST INTEGER NOT NULL,
    ID_STR_RT VARCHAR(10) NOT NULL,
    ID_BTCH VARCHAR(20) NOT NULL,
    PRIMARY KEY (ID_DT_ST, ID_STR_RT)
);

CREATE TABLE MA_WS_VN_IDDI
(
    ID_DT_ST INTEGER NOT NULL,
    ID_STR_RT VARCHAR(10) NOT NULL,
    ID_WS VARCHAR(10) NOT NULL,
    ID_BTCH VARCHAR(20) NOT NULL,
    PRIMARY KEY (ID_DT_ST, ID_STR_RT, ID_WS)
);
