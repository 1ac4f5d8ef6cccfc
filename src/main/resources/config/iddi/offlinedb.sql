-- Schema of a register's offline Derby database, which OfflineDerbyHelper creates (user OFFLINEDB,
-- so the tables are in the schema OFFLINEDB) when the client tier's LocalDT first starts. The
-- Spring bean service_config_OfflineSchemaSQLFilePath names this file on disk (README "Data sets").
-- CO_DT_ST_IDDI and MA_WS_VN_IDDI record the data sets imported and their batches
-- (SaveRegisterIDDIVersion, RegisterMetaDataLookup); the tables below them receive the data sets.

CREATE TABLE CO_DT_ST_IDDI
(
    ID_DT_ST INTEGER NOT NULL,
    NM_DT_ST VARCHAR(40) NOT NULL,
    ID_STR_RT VARCHAR(10) NOT NULL,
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

-- The example's data set Items (example/resources/example/iddi/items.sql): the same columns in
-- the same order as the store database's table.
CREATE TABLE EX_ITM
(
    ID_ITM VARCHAR(14) NOT NULL,
    DE_ITM VARCHAR(40),
    RP_PRC DECIMAL(9,2),
    PRIMARY KEY (ID_ITM)
);
