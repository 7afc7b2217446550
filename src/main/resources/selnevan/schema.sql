-- Tables and columns that the beans read and write (PostgreSQL).

CREATE SCHEMA wms;

CREATE TABLE wms.areaarmazenagem (id integer PRIMARY KEY, rua integer, predio integer, andar integer, id_situacaoarea integer);
CREATE TABLE wms.areaarmazenagemsala (id integer PRIMARY KEY, id_areaarmazenagem integer, sala integer);

CREATE TABLE centrocusto (id integer PRIMARY KEY, centrocusto1 integer, centrocusto2 integer, centrocusto3 integer, descricao text);
CREATE TABLE tipocentrocusto (id integer PRIMARY KEY, centrocusto1 integer, centrocusto2 integer, centrocusto3 integer, descricao text, id_situacaocadastro integer);
CREATE TABLE cest (id integer PRIMARY KEY, cest1 integer, cest2 integer, cest3 integer, descricao text);
CREATE TABLE ncm (id integer PRIMARY KEY, ncm1 integer, ncm2 integer, ncm3 integer, nivel integer, descricao text);
CREATE TABLE ncmcest (id_ncm integer, id_cest integer);
CREATE TABLE cfop (cfop text PRIMARY KEY, descricao text);
CREATE TABLE contacontabilfiscal (id integer PRIMARY KEY, contareduzida text, descricao text);
CREATE TABLE mercadologico (mercadologico1 integer, mercadologico2 integer, mercadologico3 integer, mercadologico4 integer, mercadologico5 integer, descricao text);
CREATE TABLE tipoplanoconta (planoconta1 integer, planoconta2 integer, descricao text);
CREATE TABLE substituicaoestadual (id integer PRIMARY KEY, substituicaoestadual1 integer, substituicaoestadual2 integer, nivel integer, descricao text);

CREATE TABLE fornecedor (id integer PRIMARY KEY, razaosocial text, cnpj bigint);
CREATE TABLE clienteeventual (id integer PRIMARY KEY, nome text, cnpj bigint);
CREATE TABLE clientepreferencial (id integer PRIMARY KEY, nome text, cnpj bigint);
CREATE TABLE motorista (id integer PRIMARY KEY, nome text, cpf bigint);
CREATE TABLE produto (id integer PRIMARY KEY, descricaocompleta text);
CREATE TABLE produtoautomacao (id_produto integer, codigobarras bigint);
CREATE TABLE produtocomplemento (id_produto integer, id_situacaocadastro integer);

CREATE TABLE loja (id integer PRIMARY KEY, descricao text);
CREATE TABLE tipotelefone (id integer PRIMARY KEY, descricao text);
CREATE TABLE usuario (id integer PRIMARY KEY, nome text);
CREATE TABLE agendatelefone (id integer PRIMARY KEY, id_loja integer, nome text, telefone text, id_tipotelefone integer, empresa text, email text, id_usuario integer);

CREATE TABLE logtabela (id serial PRIMARY KEY, id_usuario integer, tabela text, configuracao text);
