-- Tables of the store database: the next-ID table of DBUtils.getNextID and the electronic
-- journal of DBJournalTechnician (data operations SaveJournalEntry, ReadJournalKeys,
-- ReadJournalEntry). The statements run on Derby and on PostgreSQL.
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
