-- The example's data set Items, for the store database of the store-server tier (after
-- config/data/store.sql): the item table EX_ITM with three items, and the data set's definition
-- in the IDDI tables for the store 04241 (application property StoreID): data set 1 exports the
-- table EX_ITM, all columns, to the file EX_ITM.
CREATE TABLE EX_ITM
(
    ID_ITM VARCHAR(14) NOT NULL,
    DE_ITM VARCHAR(40),
    RP_PRC DECIMAL(9,2),
    PRIMARY KEY (ID_ITM)
);

INSERT INTO EX_ITM (ID_ITM, DE_ITM, RP_PRC) VALUES ('1001', 'Coffee', 2.50);
INSERT INTO EX_ITM (ID_ITM, DE_ITM, RP_PRC) VALUES ('1002', 'Tea "Earl Grey"', 1.75);
INSERT INTO EX_ITM (ID_ITM, DE_ITM, RP_PRC) VALUES ('1003', 'Gift card', NULL);

INSERT INTO CO_DT_ST_IDDI (ID_DT_ST, NM_DT_ST, ID_STR_RT) VALUES (1, 'Items', '04241');
INSERT INTO CO_DT_ST_TB_IDDI (ID_DT_ST, ID_STR_RT, NM_TB, NM_FL, NM_COLS, AI_LD_SEQ)
    VALUES (1, '04241', 'EX_ITM', 'EX_ITM', NULL, 1);
