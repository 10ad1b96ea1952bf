/*
 * Defines 475 public int constants, all nested in ZoneIds, each named by one shared prefix
 * followed by a lowercased, underscore-joined key such as africa_abidjan, etc_gmtplus5 or
 * zoneinfomap. The values form one unbroken run: every one shares the high half 0x7f07, and the
 * low half rises by exactly one per field in listing order, from 0x0000 at the first field to
 * 0x01da at the last, so no two fields share a value. There are no methods and no mutable state.
 * Callers read the fields directly, and since each is a compile-time constant, Java copies its
 * number into the calling class when that class is compiled.
 */
package app.tzdata.res;

/**
 * Has no fields or methods of its own; its only member is the nested ZoneIds, so every use is
 * written TzdataIds.ZoneIds followed by a field name. Being final, it cannot be subclassed. It
 * declares no constructor, so Java supplies a default public one, but an instance would hold
 * nothing.
 */
public final class TzdataIds {
    /**
     * Every field here is public static final with a literal initializer, which makes each a
     * constant expression. Each can serve as a case label in a switch, and duplicate labels cannot
     * arise because all values differ. Each is also inlined into any class that reads it, so a
     * changed number reaches that class only after it is recompiled as well. Because the nested
     * class is static, no TzdataIds instance is needed to reach it.
     */
    public static final class ZoneIds {

        /**
         * The run starts here, with low half 0x0000. A field's offset from 0x7f070000 is its
         * zero-based position in the listing. In decimal the first value is 2131165184 (127 ×
         * 16777216 + 7 × 65536) and the last is 2131165658. Every value is therefore positive and
         * far below Integer.MAX_VALUE, 2147483647.
         */
        public static final int joda_time_android_tzdata_africa_abidjan = 0x7f070000;
        public static final int joda_time_android_tzdata_africa_accra = 0x7f070001;
        public static final int joda_time_android_tzdata_africa_addis_ababa = 0x7f070002;
        public static final int joda_time_android_tzdata_africa_algiers = 0x7f070003;
        public static final int joda_time_android_tzdata_africa_asmara = 0x7f070004;
        /**
         * africa_asmara and africa_asmera differ by one letter but are separate fields with
         * separate values, 0x7f070004 and 0x7f070005. A lookup by name has to use the exact
         * spelling to get the intended number.
         */
        public static final int joda_time_android_tzdata_africa_asmera = 0x7f070005;
        public static final int joda_time_android_tzdata_africa_bamako = 0x7f070006;
        public static final int joda_time_android_tzdata_africa_bangui = 0x7f070007;
        public static final int joda_time_android_tzdata_africa_banjul = 0x7f070008;
        public static final int joda_time_android_tzdata_africa_bissau = 0x7f070009;
        public static final int joda_time_android_tzdata_africa_blantyre = 0x7f07000a;
        public static final int joda_time_android_tzdata_africa_brazzaville = 0x7f07000b;
        public static final int joda_time_android_tzdata_africa_bujumbura = 0x7f07000c;
        public static final int joda_time_android_tzdata_africa_cairo = 0x7f07000d;
        public static final int joda_time_android_tzdata_africa_casablanca = 0x7f07000e;
        /**
         * The step is one in value, not one in the last hex digit. africa_ceuta at 0x7f07000f is
         * followed by africa_conakry at 0x7f070010, offsets 15 and 16.
         */
        public static final int joda_time_android_tzdata_africa_ceuta = 0x7f07000f;
        public static final int joda_time_android_tzdata_africa_conakry = 0x7f070010;
        public static final int joda_time_android_tzdata_africa_dakar = 0x7f070011;
        public static final int joda_time_android_tzdata_africa_dar_es_salaam = 0x7f070012;
        public static final int joda_time_android_tzdata_africa_djibouti = 0x7f070013;
        public static final int joda_time_android_tzdata_africa_douala = 0x7f070014;
        public static final int joda_time_android_tzdata_africa_el_aaiun = 0x7f070015;
        public static final int joda_time_android_tzdata_africa_freetown = 0x7f070016;
        public static final int joda_time_android_tzdata_africa_gaborone = 0x7f070017;
        public static final int joda_time_android_tzdata_africa_harare = 0x7f070018;
        public static final int joda_time_android_tzdata_africa_johannesburg = 0x7f070019;
        public static final int joda_time_android_tzdata_africa_juba = 0x7f07001a;
        public static final int joda_time_android_tzdata_africa_kampala = 0x7f07001b;
        public static final int joda_time_android_tzdata_africa_khartoum = 0x7f07001c;
        public static final int joda_time_android_tzdata_africa_kigali = 0x7f07001d;
        public static final int joda_time_android_tzdata_africa_kinshasa = 0x7f07001e;
        public static final int joda_time_android_tzdata_africa_lagos = 0x7f07001f;
        public static final int joda_time_android_tzdata_africa_libreville = 0x7f070020;
        public static final int joda_time_android_tzdata_africa_lome = 0x7f070021;
        public static final int joda_time_android_tzdata_africa_luanda = 0x7f070022;
        public static final int joda_time_android_tzdata_africa_lubumbashi = 0x7f070023;
        public static final int joda_time_android_tzdata_africa_lusaka = 0x7f070024;
        public static final int joda_time_android_tzdata_africa_malabo = 0x7f070025;
        public static final int joda_time_android_tzdata_africa_maputo = 0x7f070026;
        public static final int joda_time_android_tzdata_africa_maseru = 0x7f070027;
        public static final int joda_time_android_tzdata_africa_mbabane = 0x7f070028;
        public static final int joda_time_android_tzdata_africa_mogadishu = 0x7f070029;
        public static final int joda_time_android_tzdata_africa_monrovia = 0x7f07002a;
        public static final int joda_time_android_tzdata_africa_nairobi = 0x7f07002b;
        public static final int joda_time_android_tzdata_africa_ndjamena = 0x7f07002c;
        public static final int joda_time_android_tzdata_africa_niamey = 0x7f07002d;
        public static final int joda_time_android_tzdata_africa_nouakchott = 0x7f07002e;
        public static final int joda_time_android_tzdata_africa_ouagadougou = 0x7f07002f;
        public static final int joda_time_android_tzdata_africa_porto_novo = 0x7f070030;
        public static final int joda_time_android_tzdata_africa_sao_tome = 0x7f070031;
        public static final int joda_time_android_tzdata_africa_timbuktu = 0x7f070032;
        public static final int joda_time_android_tzdata_africa_tripoli = 0x7f070033;
        public static final int joda_time_android_tzdata_africa_tunis = 0x7f070034;
        /**
         * This is the last africa_ key, at offset 0x35 = 53. The africa_ group therefore holds 54
         * fields, at offsets 0 through 53.
         */
        public static final int joda_time_android_tzdata_africa_windhoek = 0x7f070035;
        /**
         * This is the first america_ key. Its offset, 0x36 = 54, equals the number of africa_
         * fields above it, so no value is skipped where one group meets the next. The america_
         * group runs to america_yellowknife at 0x7f0700cc, 151 fields in all.
         */
        public static final int joda_time_android_tzdata_america_adak = 0x7f070036;
        public static final int joda_time_android_tzdata_america_anchorage = 0x7f070037;
        public static final int joda_time_android_tzdata_america_anguilla = 0x7f070038;
        public static final int joda_time_android_tzdata_america_antigua = 0x7f070039;
        public static final int joda_time_android_tzdata_america_araguaina = 0x7f07003a;
        /**
         * The thirteen america_argentina_ keys take 0x7f07003b through 0x7f070047. They sit
         * between america_araguaina and america_aruba because, as text, 'arag' < 'arge' < 'aru'.
         * The value follows listing position only; the extra name level adds no separate
         * numbering.
         */
        public static final int joda_time_android_tzdata_america_argentina_buenos_aires = 0x7f07003b;
        public static final int joda_time_android_tzdata_america_argentina_catamarca = 0x7f07003c;
        public static final int joda_time_android_tzdata_america_argentina_comodrivadavia = 0x7f07003d;
        public static final int joda_time_android_tzdata_america_argentina_cordoba = 0x7f07003e;
        public static final int joda_time_android_tzdata_america_argentina_jujuy = 0x7f07003f;
        public static final int joda_time_android_tzdata_america_argentina_la_rioja = 0x7f070040;
        public static final int joda_time_android_tzdata_america_argentina_mendoza = 0x7f070041;
        public static final int joda_time_android_tzdata_america_argentina_rio_gallegos = 0x7f070042;
        public static final int joda_time_android_tzdata_america_argentina_salta = 0x7f070043;
        public static final int joda_time_android_tzdata_america_argentina_san_juan = 0x7f070044;
        public static final int joda_time_android_tzdata_america_argentina_san_luis = 0x7f070045;
        public static final int joda_time_android_tzdata_america_argentina_tucuman = 0x7f070046;
        public static final int joda_time_android_tzdata_america_argentina_ushuaia = 0x7f070047;
        public static final int joda_time_android_tzdata_america_aruba = 0x7f070048;
        public static final int joda_time_android_tzdata_america_asuncion = 0x7f070049;
        public static final int joda_time_android_tzdata_america_atikokan = 0x7f07004a;
        public static final int joda_time_android_tzdata_america_bahia = 0x7f07004b;
        /**
         * america_bahia is a prefix of america_bahia_banderas, and the shorter name comes first,
         * at 0x7f07004b, with the longer at 0x7f07004c. Matching these keys as strings has to
         * compare whole names to keep the two apart.
         */
        public static final int joda_time_android_tzdata_america_bahia_banderas = 0x7f07004c;
        public static final int joda_time_android_tzdata_america_barbados = 0x7f07004d;
        public static final int joda_time_android_tzdata_america_belem = 0x7f07004e;
        public static final int joda_time_android_tzdata_america_belize = 0x7f07004f;
        public static final int joda_time_android_tzdata_america_blanc_sablon = 0x7f070050;
        public static final int joda_time_android_tzdata_america_boa_vista = 0x7f070051;
        public static final int joda_time_android_tzdata_america_bogota = 0x7f070052;
        public static final int joda_time_android_tzdata_america_boise = 0x7f070053;
        public static final int joda_time_android_tzdata_america_cambridge_bay = 0x7f070054;
        public static final int joda_time_android_tzdata_america_campo_grande = 0x7f070055;
        public static final int joda_time_android_tzdata_america_cancun = 0x7f070056;
        public static final int joda_time_android_tzdata_america_caracas = 0x7f070057;
        public static final int joda_time_android_tzdata_america_cayenne = 0x7f070058;
        public static final int joda_time_android_tzdata_america_cayman = 0x7f070059;
        public static final int joda_time_android_tzdata_america_chicago = 0x7f07005a;
        public static final int joda_time_android_tzdata_america_chihuahua = 0x7f07005b;
        public static final int joda_time_android_tzdata_america_coral_harbour = 0x7f07005c;
        public static final int joda_time_android_tzdata_america_costa_rica = 0x7f07005d;
        public static final int joda_time_android_tzdata_america_creston = 0x7f07005e;
        public static final int joda_time_android_tzdata_america_cuiaba = 0x7f07005f;
        public static final int joda_time_android_tzdata_america_curacao = 0x7f070060;
        public static final int joda_time_android_tzdata_america_danmarkshavn = 0x7f070061;
        public static final int joda_time_android_tzdata_america_dawson = 0x7f070062;
        /**
         * The same prefix rule applies as for the bahia pair: america_dawson, at 0x7f070062,
         * precedes america_dawson_creek, at 0x7f070063. Each is its own field, not a variant of
         * the other.
         */
        public static final int joda_time_android_tzdata_america_dawson_creek = 0x7f070063;
        public static final int joda_time_android_tzdata_america_denver = 0x7f070064;
        public static final int joda_time_android_tzdata_america_detroit = 0x7f070065;
        public static final int joda_time_android_tzdata_america_dominica = 0x7f070066;
        public static final int joda_time_android_tzdata_america_edmonton = 0x7f070067;
        public static final int joda_time_android_tzdata_america_eirunepe = 0x7f070068;
        public static final int joda_time_android_tzdata_america_el_salvador = 0x7f070069;
        public static final int joda_time_android_tzdata_america_ensenada = 0x7f07006a;
        public static final int joda_time_android_tzdata_america_fortaleza = 0x7f07006b;
        public static final int joda_time_android_tzdata_america_glace_bay = 0x7f07006c;
        public static final int joda_time_android_tzdata_america_godthab = 0x7f07006d;
        public static final int joda_time_android_tzdata_america_goose_bay = 0x7f07006e;
        public static final int joda_time_android_tzdata_america_grand_turk = 0x7f07006f;
        public static final int joda_time_android_tzdata_america_grenada = 0x7f070070;
        public static final int joda_time_android_tzdata_america_guadeloupe = 0x7f070071;
        public static final int joda_time_android_tzdata_america_guatemala = 0x7f070072;
        public static final int joda_time_android_tzdata_america_guayaquil = 0x7f070073;
        public static final int joda_time_android_tzdata_america_guyana = 0x7f070074;
        public static final int joda_time_android_tzdata_america_halifax = 0x7f070075;
        public static final int joda_time_android_tzdata_america_havana = 0x7f070076;
        public static final int joda_time_android_tzdata_america_hermosillo = 0x7f070077;
        /**
         * The eight america_indiana_ keys fill 0x7f070078 through 0x7f07007f.
         * america_indiana_winamac ends on low digit f, and america_inuvik continues at 0x7f070080
         * with no gap.
         */
        public static final int joda_time_android_tzdata_america_indiana_indianapolis = 0x7f070078;
        public static final int joda_time_android_tzdata_america_indiana_knox = 0x7f070079;
        public static final int joda_time_android_tzdata_america_indiana_marengo = 0x7f07007a;
        public static final int joda_time_android_tzdata_america_indiana_petersburg = 0x7f07007b;
        public static final int joda_time_android_tzdata_america_indiana_tell_city = 0x7f07007c;
        public static final int joda_time_android_tzdata_america_indiana_vevay = 0x7f07007d;
        public static final int joda_time_android_tzdata_america_indiana_vincennes = 0x7f07007e;
        public static final int joda_time_android_tzdata_america_indiana_winamac = 0x7f07007f;
        public static final int joda_time_android_tzdata_america_inuvik = 0x7f070080;
        public static final int joda_time_android_tzdata_america_iqaluit = 0x7f070081;
        public static final int joda_time_android_tzdata_america_jamaica = 0x7f070082;
        public static final int joda_time_android_tzdata_america_juneau = 0x7f070083;
        /**
         * The two america_kentucky_ keys, at 0x7f070084 and 0x7f070085, share one sub-prefix but
         * have unrelated positions otherwise. Their value comes only from where the name falls
         * among all 475.
         */
        public static final int joda_time_android_tzdata_america_kentucky_louisville = 0x7f070084;
        public static final int joda_time_android_tzdata_america_kentucky_monticello = 0x7f070085;
        public static final int joda_time_android_tzdata_america_kralendijk = 0x7f070086;
        public static final int joda_time_android_tzdata_america_la_paz = 0x7f070087;
        public static final int joda_time_android_tzdata_america_lima = 0x7f070088;
        public static final int joda_time_android_tzdata_america_los_angeles = 0x7f070089;
        public static final int joda_time_android_tzdata_america_lower_princes = 0x7f07008a;
        public static final int joda_time_android_tzdata_america_maceio = 0x7f07008b;
        public static final int joda_time_android_tzdata_america_managua = 0x7f07008c;
        public static final int joda_time_android_tzdata_america_manaus = 0x7f07008d;
        public static final int joda_time_android_tzdata_america_marigot = 0x7f07008e;
        public static final int joda_time_android_tzdata_america_martinique = 0x7f07008f;
        public static final int joda_time_android_tzdata_america_matamoros = 0x7f070090;
        public static final int joda_time_android_tzdata_america_mazatlan = 0x7f070091;
        public static final int joda_time_android_tzdata_america_menominee = 0x7f070092;
        public static final int joda_time_android_tzdata_america_merida = 0x7f070093;
        public static final int joda_time_android_tzdata_america_metlakatla = 0x7f070094;
        public static final int joda_time_android_tzdata_america_mexico_city = 0x7f070095;
        public static final int joda_time_android_tzdata_america_miquelon = 0x7f070096;
        public static final int joda_time_android_tzdata_america_moncton = 0x7f070097;
        public static final int joda_time_android_tzdata_america_monterrey = 0x7f070098;
        public static final int joda_time_android_tzdata_america_montevideo = 0x7f070099;
        public static final int joda_time_android_tzdata_america_montreal = 0x7f07009a;
        public static final int joda_time_android_tzdata_america_montserrat = 0x7f07009b;
        public static final int joda_time_android_tzdata_america_nassau = 0x7f07009c;
        public static final int joda_time_android_tzdata_america_new_york = 0x7f07009d;
        public static final int joda_time_android_tzdata_america_nipigon = 0x7f07009e;
        public static final int joda_time_android_tzdata_america_nome = 0x7f07009f;
        public static final int joda_time_android_tzdata_america_noronha = 0x7f0700a0;
        /**
         * The three america_north_dakota_ keys follow america_noronha because 'noro' < 'nort'.
         * They take 0x7f0700a1 through 0x7f0700a3.
         */
        public static final int joda_time_android_tzdata_america_north_dakota_beulah = 0x7f0700a1;
        public static final int joda_time_android_tzdata_america_north_dakota_center = 0x7f0700a2;
        public static final int joda_time_android_tzdata_america_north_dakota_new_salem = 0x7f0700a3;
        public static final int joda_time_android_tzdata_america_ojinaga = 0x7f0700a4;
        public static final int joda_time_android_tzdata_america_panama = 0x7f0700a5;
        public static final int joda_time_android_tzdata_america_pangnirtung = 0x7f0700a6;
        public static final int joda_time_android_tzdata_america_paramaribo = 0x7f0700a7;
        public static final int joda_time_android_tzdata_america_phoenix = 0x7f0700a8;
        /**
         * america_port_au_prince, america_port_of_spain and america_porto_velho come in that order
         * because '_' (0x5f) sorts before 'o' (0x6f). They take 0x7f0700a9, 0x7f0700aa and
         * 0x7f0700ab.
         */
        public static final int joda_time_android_tzdata_america_port_au_prince = 0x7f0700a9;
        public static final int joda_time_android_tzdata_america_port_of_spain = 0x7f0700aa;
        public static final int joda_time_android_tzdata_america_porto_velho = 0x7f0700ab;
        public static final int joda_time_android_tzdata_america_puerto_rico = 0x7f0700ac;
        public static final int joda_time_android_tzdata_america_rainy_river = 0x7f0700ad;
        public static final int joda_time_android_tzdata_america_rankin_inlet = 0x7f0700ae;
        public static final int joda_time_android_tzdata_america_recife = 0x7f0700af;
        public static final int joda_time_android_tzdata_america_regina = 0x7f0700b0;
        public static final int joda_time_android_tzdata_america_resolute = 0x7f0700b1;
        public static final int joda_time_android_tzdata_america_rio_branco = 0x7f0700b2;
        public static final int joda_time_android_tzdata_america_rosario = 0x7f0700b3;
        /**
         * The same '_'-before-letters order puts america_santa_isabel (0x7f0700b4) ahead of
         * america_santarem (0x7f0700b5) and america_santiago (0x7f0700b6).
         */
        public static final int joda_time_android_tzdata_america_santa_isabel = 0x7f0700b4;
        public static final int joda_time_android_tzdata_america_santarem = 0x7f0700b5;
        public static final int joda_time_android_tzdata_america_santiago = 0x7f0700b6;
        public static final int joda_time_android_tzdata_america_santo_domingo = 0x7f0700b7;
        public static final int joda_time_android_tzdata_america_sao_paulo = 0x7f0700b8;
        public static final int joda_time_android_tzdata_america_scoresbysund = 0x7f0700b9;
        public static final int joda_time_android_tzdata_america_sitka = 0x7f0700ba;
        /**
         * america_st_barthelemy follows america_sitka because 'si' < 'st'. The america_st_ keys
         * then run from 0x7f0700bb to 0x7f0700c0.
         */
        public static final int joda_time_android_tzdata_america_st_barthelemy = 0x7f0700bb;
        public static final int joda_time_android_tzdata_america_st_johns = 0x7f0700bc;
        public static final int joda_time_android_tzdata_america_st_kitts = 0x7f0700bd;
        public static final int joda_time_android_tzdata_america_st_lucia = 0x7f0700be;
        public static final int joda_time_android_tzdata_america_st_thomas = 0x7f0700bf;
        public static final int joda_time_android_tzdata_america_st_vincent = 0x7f0700c0;
        public static final int joda_time_android_tzdata_america_swift_current = 0x7f0700c1;
        public static final int joda_time_android_tzdata_america_tegucigalpa = 0x7f0700c2;
        public static final int joda_time_android_tzdata_america_thule = 0x7f0700c3;
        public static final int joda_time_android_tzdata_america_thunder_bay = 0x7f0700c4;
        public static final int joda_time_android_tzdata_america_tijuana = 0x7f0700c5;
        public static final int joda_time_android_tzdata_america_toronto = 0x7f0700c6;
        public static final int joda_time_android_tzdata_america_tortola = 0x7f0700c7;
        public static final int joda_time_android_tzdata_america_vancouver = 0x7f0700c8;
        public static final int joda_time_android_tzdata_america_whitehorse = 0x7f0700c9;
        public static final int joda_time_android_tzdata_america_winnipeg = 0x7f0700ca;
        public static final int joda_time_android_tzdata_america_yakutat = 0x7f0700cb;
        /**
         * This is the last america_ key, at offset 0xcc = 204. Adding 1 gives 205, the offset of
         * the first antarctica_ key below.
         */
        public static final int joda_time_android_tzdata_america_yellowknife = 0x7f0700cc;
        /**
         * The antarctica_ group starts at offset 0xcd = 205 = 54 + 151, the africa_ and america_
         * counts combined. It holds twelve fields, ending with antarctica_vostok at 0x7f0700d8.
         */
        public static final int joda_time_android_tzdata_antarctica_casey = 0x7f0700cd;
        public static final int joda_time_android_tzdata_antarctica_davis = 0x7f0700ce;
        public static final int joda_time_android_tzdata_antarctica_dumontdurville = 0x7f0700cf;
        public static final int joda_time_android_tzdata_antarctica_macquarie = 0x7f0700d0;
        public static final int joda_time_android_tzdata_antarctica_mawson = 0x7f0700d1;
        public static final int joda_time_android_tzdata_antarctica_mcmurdo = 0x7f0700d2;
        public static final int joda_time_android_tzdata_antarctica_palmer = 0x7f0700d3;
        public static final int joda_time_android_tzdata_antarctica_rothera = 0x7f0700d4;
        public static final int joda_time_android_tzdata_antarctica_south_pole = 0x7f0700d5;
        public static final int joda_time_android_tzdata_antarctica_syowa = 0x7f0700d6;
        public static final int joda_time_android_tzdata_antarctica_troll = 0x7f0700d7;
        public static final int joda_time_android_tzdata_antarctica_vostok = 0x7f0700d8;
        /**
         * The asia_ group starts at offset 0xd9 = 217 = 205 + 12. It holds 85 fields, through
         * asia_yerevan at 0x7f07012d.
         */
        public static final int joda_time_android_tzdata_asia_aden = 0x7f0700d9;
        public static final int joda_time_android_tzdata_asia_almaty = 0x7f0700da;
        public static final int joda_time_android_tzdata_asia_amman = 0x7f0700db;
        public static final int joda_time_android_tzdata_asia_anadyr = 0x7f0700dc;
        public static final int joda_time_android_tzdata_asia_aqtau = 0x7f0700dd;
        public static final int joda_time_android_tzdata_asia_aqtobe = 0x7f0700de;
        public static final int joda_time_android_tzdata_asia_ashgabat = 0x7f0700df;
        public static final int joda_time_android_tzdata_asia_baghdad = 0x7f0700e0;
        public static final int joda_time_android_tzdata_asia_bahrain = 0x7f0700e1;
        public static final int joda_time_android_tzdata_asia_baku = 0x7f0700e2;
        public static final int joda_time_android_tzdata_asia_bangkok = 0x7f0700e3;
        public static final int joda_time_android_tzdata_asia_beirut = 0x7f0700e4;
        public static final int joda_time_android_tzdata_asia_bishkek = 0x7f0700e5;
        public static final int joda_time_android_tzdata_asia_brunei = 0x7f0700e6;
        public static final int joda_time_android_tzdata_asia_chita = 0x7f0700e7;
        public static final int joda_time_android_tzdata_asia_choibalsan = 0x7f0700e8;
        public static final int joda_time_android_tzdata_asia_chongqing = 0x7f0700e9;
        /**
         * asia_chongqing (0x7f0700e9) and asia_chungking (0x7f0700ea) are spelled differently and
         * so are two fields with adjacent but distinct values.
         */
        public static final int joda_time_android_tzdata_asia_chungking = 0x7f0700ea;
        public static final int joda_time_android_tzdata_asia_colombo = 0x7f0700eb;
        public static final int joda_time_android_tzdata_asia_damascus = 0x7f0700ec;
        public static final int joda_time_android_tzdata_asia_dhaka = 0x7f0700ed;
        public static final int joda_time_android_tzdata_asia_dili = 0x7f0700ee;
        public static final int joda_time_android_tzdata_asia_dubai = 0x7f0700ef;
        public static final int joda_time_android_tzdata_asia_dushanbe = 0x7f0700f0;
        public static final int joda_time_android_tzdata_asia_gaza = 0x7f0700f1;
        public static final int joda_time_android_tzdata_asia_hanoi = 0x7f0700f2;
        public static final int joda_time_android_tzdata_asia_harbin = 0x7f0700f3;
        public static final int joda_time_android_tzdata_asia_hebron = 0x7f0700f4;
        public static final int joda_time_android_tzdata_asia_ho_chi_minh = 0x7f0700f5;
        public static final int joda_time_android_tzdata_asia_hong_kong = 0x7f0700f6;
        public static final int joda_time_android_tzdata_asia_hovd = 0x7f0700f7;
        public static final int joda_time_android_tzdata_asia_irkutsk = 0x7f0700f8;
        public static final int joda_time_android_tzdata_asia_istanbul = 0x7f0700f9;
        public static final int joda_time_android_tzdata_asia_jakarta = 0x7f0700fa;
        public static final int joda_time_android_tzdata_asia_jayapura = 0x7f0700fb;
        public static final int joda_time_android_tzdata_asia_jerusalem = 0x7f0700fc;
        public static final int joda_time_android_tzdata_asia_kabul = 0x7f0700fd;
        public static final int joda_time_android_tzdata_asia_kamchatka = 0x7f0700fe;
        /**
         * asia_karachi, at 0x7f0700ff, is offset 255, the largest offset that fits in one byte.
         * From asia_kashgar at 0x7f070100 onward, the low half needs a second byte, so only the
         * full low half, 0x0000 to 0x01da, tells all positions apart; the low byte alone would be
         * 0x00 for both africa_abidjan and asia_kashgar.
         */
        public static final int joda_time_android_tzdata_asia_karachi = 0x7f0700ff;
        public static final int joda_time_android_tzdata_asia_kashgar = 0x7f070100;
        public static final int joda_time_android_tzdata_asia_kathmandu = 0x7f070101;
        public static final int joda_time_android_tzdata_asia_khandyga = 0x7f070102;
        public static final int joda_time_android_tzdata_asia_kolkata = 0x7f070103;
        public static final int joda_time_android_tzdata_asia_krasnoyarsk = 0x7f070104;
        public static final int joda_time_android_tzdata_asia_kuala_lumpur = 0x7f070105;
        public static final int joda_time_android_tzdata_asia_kuching = 0x7f070106;
        public static final int joda_time_android_tzdata_asia_kuwait = 0x7f070107;
        public static final int joda_time_android_tzdata_asia_macau = 0x7f070108;
        public static final int joda_time_android_tzdata_asia_magadan = 0x7f070109;
        public static final int joda_time_android_tzdata_asia_makassar = 0x7f07010a;
        public static final int joda_time_android_tzdata_asia_manila = 0x7f07010b;
        public static final int joda_time_android_tzdata_asia_muscat = 0x7f07010c;
        public static final int joda_time_android_tzdata_asia_nicosia = 0x7f07010d;
        public static final int joda_time_android_tzdata_asia_novokuznetsk = 0x7f07010e;
        public static final int joda_time_android_tzdata_asia_novosibirsk = 0x7f07010f;
        public static final int joda_time_android_tzdata_asia_omsk = 0x7f070110;
        public static final int joda_time_android_tzdata_asia_oral = 0x7f070111;
        public static final int joda_time_android_tzdata_asia_phnom_penh = 0x7f070112;
        public static final int joda_time_android_tzdata_asia_pontianak = 0x7f070113;
        public static final int joda_time_android_tzdata_asia_pyongyang = 0x7f070114;
        public static final int joda_time_android_tzdata_asia_qatar = 0x7f070115;
        public static final int joda_time_android_tzdata_asia_qyzylorda = 0x7f070116;
        public static final int joda_time_android_tzdata_asia_rangoon = 0x7f070117;
        public static final int joda_time_android_tzdata_asia_riyadh = 0x7f070118;
        public static final int joda_time_android_tzdata_asia_sakhalin = 0x7f070119;
        public static final int joda_time_android_tzdata_asia_samarkand = 0x7f07011a;
        public static final int joda_time_android_tzdata_asia_seoul = 0x7f07011b;
        public static final int joda_time_android_tzdata_asia_shanghai = 0x7f07011c;
        public static final int joda_time_android_tzdata_asia_singapore = 0x7f07011d;
        public static final int joda_time_android_tzdata_asia_srednekolymsk = 0x7f07011e;
        public static final int joda_time_android_tzdata_asia_taipei = 0x7f07011f;
        public static final int joda_time_android_tzdata_asia_tashkent = 0x7f070120;
        public static final int joda_time_android_tzdata_asia_tbilisi = 0x7f070121;
        public static final int joda_time_android_tzdata_asia_tehran = 0x7f070122;
        /**
         * asia_tel_aviv follows asia_tehran because 'teh' < 'tel'. Their values are 0x7f070122 and
         * 0x7f070123.
         */
        public static final int joda_time_android_tzdata_asia_tel_aviv = 0x7f070123;
        public static final int joda_time_android_tzdata_asia_thimphu = 0x7f070124;
        public static final int joda_time_android_tzdata_asia_tokyo = 0x7f070125;
        public static final int joda_time_android_tzdata_asia_ulaanbaatar = 0x7f070126;
        public static final int joda_time_android_tzdata_asia_urumqi = 0x7f070127;
        public static final int joda_time_android_tzdata_asia_ust_nera = 0x7f070128;
        public static final int joda_time_android_tzdata_asia_vientiane = 0x7f070129;
        public static final int joda_time_android_tzdata_asia_vladivostok = 0x7f07012a;
        public static final int joda_time_android_tzdata_asia_yakutsk = 0x7f07012b;
        public static final int joda_time_android_tzdata_asia_yekaterinburg = 0x7f07012c;
        /**
         * This is the last asia_ key, at offset 0x12d = 301.
         */
        public static final int joda_time_android_tzdata_asia_yerevan = 0x7f07012d;
        /**
         * The atlantic_ group starts at offset 0x12e = 302 = 217 + 85. It holds eleven fields,
         * through atlantic_stanley at 0x7f070138.
         */
        public static final int joda_time_android_tzdata_atlantic_azores = 0x7f07012e;
        public static final int joda_time_android_tzdata_atlantic_bermuda = 0x7f07012f;
        public static final int joda_time_android_tzdata_atlantic_canary = 0x7f070130;
        public static final int joda_time_android_tzdata_atlantic_cape_verde = 0x7f070131;
        public static final int joda_time_android_tzdata_atlantic_faroe = 0x7f070132;
        public static final int joda_time_android_tzdata_atlantic_jan_mayen = 0x7f070133;
        public static final int joda_time_android_tzdata_atlantic_madeira = 0x7f070134;
        public static final int joda_time_android_tzdata_atlantic_reykjavik = 0x7f070135;
        public static final int joda_time_android_tzdata_atlantic_south_georgia = 0x7f070136;
        /**
         * atlantic_st_helena (0x7f070137) precedes atlantic_stanley (0x7f070138) because '_'
         * (0x5f) sorts before 'a' (0x61).
         */
        public static final int joda_time_android_tzdata_atlantic_st_helena = 0x7f070137;
        public static final int joda_time_android_tzdata_atlantic_stanley = 0x7f070138;
        /**
         * The australia_ group starts at offset 0x139 = 313 = 302 + 11. It holds twelve fields,
         * through australia_sydney at 0x7f070144.
         */
        public static final int joda_time_android_tzdata_australia_adelaide = 0x7f070139;
        public static final int joda_time_android_tzdata_australia_brisbane = 0x7f07013a;
        public static final int joda_time_android_tzdata_australia_broken_hill = 0x7f07013b;
        public static final int joda_time_android_tzdata_australia_currie = 0x7f07013c;
        public static final int joda_time_android_tzdata_australia_darwin = 0x7f07013d;
        public static final int joda_time_android_tzdata_australia_eucla = 0x7f07013e;
        public static final int joda_time_android_tzdata_australia_hobart = 0x7f07013f;
        public static final int joda_time_android_tzdata_australia_lindeman = 0x7f070140;
        public static final int joda_time_android_tzdata_australia_lord_howe = 0x7f070141;
        public static final int joda_time_android_tzdata_australia_melbourne = 0x7f070142;
        public static final int joda_time_android_tzdata_australia_perth = 0x7f070143;
        public static final int joda_time_android_tzdata_australia_sydney = 0x7f070144;
        /**
         * Five keys with no region segment (cet, cst6cdt, eet, est and est5edt) take offsets 325
         * to 329, 0x7f070145 to 0x7f070149. They appear between australia_sydney and etc_gmt,
         * where their text falls in character order.
         */
        public static final int joda_time_android_tzdata_cet = 0x7f070145;
        public static final int joda_time_android_tzdata_cst6cdt = 0x7f070146;
        public static final int joda_time_android_tzdata_eet = 0x7f070147;
        public static final int joda_time_android_tzdata_est = 0x7f070148;
        public static final int joda_time_android_tzdata_est5edt = 0x7f070149;
        /**
         * The etc_ group starts at offset 0x14a = 330 and holds 29 fields: etc_gmt, fourteen
         * etc_gmt_N for N 1 to 14, twelve etc_gmtplusN for N 1 to 12, then etc_uct and etc_utc.
         */
        public static final int joda_time_android_tzdata_etc_gmt = 0x7f07014a;
        /**
         * The numeric suffixes are ordered as text, not as numbers: etc_gmt_1 (0x7f07014b) is
         * followed by etc_gmt_10 through etc_gmt_14, and etc_gmt_2 comes only at 0x7f070151. So
         * etc_gmt_14, at 0x7f070150, is lower than etc_gmt_2. No value can be computed from N;
         * each must be read from its own field.
         */
        public static final int joda_time_android_tzdata_etc_gmt_1 = 0x7f07014b;
        public static final int joda_time_android_tzdata_etc_gmt_10 = 0x7f07014c;
        public static final int joda_time_android_tzdata_etc_gmt_11 = 0x7f07014d;
        public static final int joda_time_android_tzdata_etc_gmt_12 = 0x7f07014e;
        public static final int joda_time_android_tzdata_etc_gmt_13 = 0x7f07014f;
        public static final int joda_time_android_tzdata_etc_gmt_14 = 0x7f070150;
        public static final int joda_time_android_tzdata_etc_gmt_2 = 0x7f070151;
        public static final int joda_time_android_tzdata_etc_gmt_3 = 0x7f070152;
        public static final int joda_time_android_tzdata_etc_gmt_4 = 0x7f070153;
        public static final int joda_time_android_tzdata_etc_gmt_5 = 0x7f070154;
        public static final int joda_time_android_tzdata_etc_gmt_6 = 0x7f070155;
        public static final int joda_time_android_tzdata_etc_gmt_7 = 0x7f070156;
        public static final int joda_time_android_tzdata_etc_gmt_8 = 0x7f070157;
        public static final int joda_time_android_tzdata_etc_gmt_9 = 0x7f070158;
        /**
         * etc_gmtplus1 (0x7f070159) and etc_gmt_1 (0x7f07014b) are different fields, 14 apart.
         * Writing one spelling in place of the other silently yields the other number.
         */
        public static final int joda_time_android_tzdata_etc_gmtplus1 = 0x7f070159;
        /**
         * The text ordering applies here too: etc_gmtplus10 through etc_gmtplus12 take 0x7f07015a
         * to 0x7f07015c, ahead of etc_gmtplus2 at 0x7f07015d.
         */
        public static final int joda_time_android_tzdata_etc_gmtplus10 = 0x7f07015a;
        public static final int joda_time_android_tzdata_etc_gmtplus11 = 0x7f07015b;
        public static final int joda_time_android_tzdata_etc_gmtplus12 = 0x7f07015c;
        public static final int joda_time_android_tzdata_etc_gmtplus2 = 0x7f07015d;
        public static final int joda_time_android_tzdata_etc_gmtplus3 = 0x7f07015e;
        public static final int joda_time_android_tzdata_etc_gmtplus4 = 0x7f07015f;
        public static final int joda_time_android_tzdata_etc_gmtplus5 = 0x7f070160;
        public static final int joda_time_android_tzdata_etc_gmtplus6 = 0x7f070161;
        public static final int joda_time_android_tzdata_etc_gmtplus7 = 0x7f070162;
        public static final int joda_time_android_tzdata_etc_gmtplus8 = 0x7f070163;
        public static final int joda_time_android_tzdata_etc_gmtplus9 = 0x7f070164;
        /**
         * etc_uct and etc_utc differ only in letter order, yet they hold distinct values,
         * 0x7f070165 and 0x7f070166.
         */
        public static final int joda_time_android_tzdata_etc_uct = 0x7f070165;
        public static final int joda_time_android_tzdata_etc_utc = 0x7f070166;
        /**
         * The europe_ group starts at offset 0x167 = 359 = 330 + 29. It holds 59 fields, through
         * europe_zurich at 0x7f0701a1.
         */
        public static final int joda_time_android_tzdata_europe_amsterdam = 0x7f070167;
        public static final int joda_time_android_tzdata_europe_andorra = 0x7f070168;
        public static final int joda_time_android_tzdata_europe_athens = 0x7f070169;
        public static final int joda_time_android_tzdata_europe_belfast = 0x7f07016a;
        public static final int joda_time_android_tzdata_europe_belgrade = 0x7f07016b;
        public static final int joda_time_android_tzdata_europe_berlin = 0x7f07016c;
        public static final int joda_time_android_tzdata_europe_bratislava = 0x7f07016d;
        public static final int joda_time_android_tzdata_europe_brussels = 0x7f07016e;
        public static final int joda_time_android_tzdata_europe_bucharest = 0x7f07016f;
        public static final int joda_time_android_tzdata_europe_budapest = 0x7f070170;
        public static final int joda_time_android_tzdata_europe_busingen = 0x7f070171;
        public static final int joda_time_android_tzdata_europe_chisinau = 0x7f070172;
        public static final int joda_time_android_tzdata_europe_copenhagen = 0x7f070173;
        public static final int joda_time_android_tzdata_europe_dublin = 0x7f070174;
        public static final int joda_time_android_tzdata_europe_gibraltar = 0x7f070175;
        public static final int joda_time_android_tzdata_europe_guernsey = 0x7f070176;
        public static final int joda_time_android_tzdata_europe_helsinki = 0x7f070177;
        public static final int joda_time_android_tzdata_europe_isle_of_man = 0x7f070178;
        /**
         * europe_istanbul (0x7f070179) and asia_istanbul (0x7f0700f9) share their last name part
         * but sit 0x80 = 128 positions apart. The group segment is part of the name, so both exist
         * side by side.
         */
        public static final int joda_time_android_tzdata_europe_istanbul = 0x7f070179;
        public static final int joda_time_android_tzdata_europe_jersey = 0x7f07017a;
        public static final int joda_time_android_tzdata_europe_kaliningrad = 0x7f07017b;
        public static final int joda_time_android_tzdata_europe_kiev = 0x7f07017c;
        public static final int joda_time_android_tzdata_europe_lisbon = 0x7f07017d;
        public static final int joda_time_android_tzdata_europe_ljubljana = 0x7f07017e;
        public static final int joda_time_android_tzdata_europe_london = 0x7f07017f;
        public static final int joda_time_android_tzdata_europe_luxembourg = 0x7f070180;
        public static final int joda_time_android_tzdata_europe_madrid = 0x7f070181;
        public static final int joda_time_android_tzdata_europe_malta = 0x7f070182;
        public static final int joda_time_android_tzdata_europe_mariehamn = 0x7f070183;
        public static final int joda_time_android_tzdata_europe_minsk = 0x7f070184;
        public static final int joda_time_android_tzdata_europe_monaco = 0x7f070185;
        public static final int joda_time_android_tzdata_europe_moscow = 0x7f070186;
        /**
         * europe_nicosia (0x7f070187) and asia_nicosia (0x7f07010d) are likewise two fields, 122
         * positions apart.
         */
        public static final int joda_time_android_tzdata_europe_nicosia = 0x7f070187;
        public static final int joda_time_android_tzdata_europe_oslo = 0x7f070188;
        public static final int joda_time_android_tzdata_europe_paris = 0x7f070189;
        public static final int joda_time_android_tzdata_europe_podgorica = 0x7f07018a;
        public static final int joda_time_android_tzdata_europe_prague = 0x7f07018b;
        public static final int joda_time_android_tzdata_europe_riga = 0x7f07018c;
        public static final int joda_time_android_tzdata_europe_rome = 0x7f07018d;
        public static final int joda_time_android_tzdata_europe_samara = 0x7f07018e;
        public static final int joda_time_android_tzdata_europe_san_marino = 0x7f07018f;
        public static final int joda_time_android_tzdata_europe_sarajevo = 0x7f070190;
        public static final int joda_time_android_tzdata_europe_simferopol = 0x7f070191;
        public static final int joda_time_android_tzdata_europe_skopje = 0x7f070192;
        public static final int joda_time_android_tzdata_europe_sofia = 0x7f070193;
        public static final int joda_time_android_tzdata_europe_stockholm = 0x7f070194;
        public static final int joda_time_android_tzdata_europe_tallinn = 0x7f070195;
        public static final int joda_time_android_tzdata_europe_tirane = 0x7f070196;
        /**
         * europe_tiraspol follows europe_tirane because 'tiran' < 'tiras'. Their values are
         * 0x7f070197 and 0x7f070196.
         */
        public static final int joda_time_android_tzdata_europe_tiraspol = 0x7f070197;
        public static final int joda_time_android_tzdata_europe_uzhgorod = 0x7f070198;
        public static final int joda_time_android_tzdata_europe_vaduz = 0x7f070199;
        public static final int joda_time_android_tzdata_europe_vatican = 0x7f07019a;
        public static final int joda_time_android_tzdata_europe_vienna = 0x7f07019b;
        public static final int joda_time_android_tzdata_europe_vilnius = 0x7f07019c;
        public static final int joda_time_android_tzdata_europe_volgograd = 0x7f07019d;
        public static final int joda_time_android_tzdata_europe_warsaw = 0x7f07019e;
        public static final int joda_time_android_tzdata_europe_zagreb = 0x7f07019f;
        public static final int joda_time_android_tzdata_europe_zaporozhye = 0x7f0701a0;
        /**
         * This is the last europe_ key, at offset 0x1a1 = 417.
         */
        public static final int joda_time_android_tzdata_europe_zurich = 0x7f0701a1;
        /**
         * hst is a key with no region segment, placed between the europe_ and indian_ groups at
         * offset 0x1a2 = 418 = 359 + 59.
         */
        public static final int joda_time_android_tzdata_hst = 0x7f0701a2;
        /**
         * The indian_ group starts at offset 0x1a3 = 419 and holds eleven fields, through
         * indian_reunion at 0x7f0701ad.
         */
        public static final int joda_time_android_tzdata_indian_antananarivo = 0x7f0701a3;
        public static final int joda_time_android_tzdata_indian_chagos = 0x7f0701a4;
        public static final int joda_time_android_tzdata_indian_christmas = 0x7f0701a5;
        public static final int joda_time_android_tzdata_indian_cocos = 0x7f0701a6;
        public static final int joda_time_android_tzdata_indian_comoro = 0x7f0701a7;
        public static final int joda_time_android_tzdata_indian_kerguelen = 0x7f0701a8;
        public static final int joda_time_android_tzdata_indian_mahe = 0x7f0701a9;
        public static final int joda_time_android_tzdata_indian_maldives = 0x7f0701aa;
        public static final int joda_time_android_tzdata_indian_mauritius = 0x7f0701ab;
        public static final int joda_time_android_tzdata_indian_mayotte = 0x7f0701ac;
        public static final int joda_time_android_tzdata_indian_reunion = 0x7f0701ad;
        /**
         * met, mst and mst7mdt take offsets 430, 431 and 432. mst sorts before mst7mdt because it
         * is a prefix of that name.
         */
        public static final int joda_time_android_tzdata_met = 0x7f0701ae;
        public static final int joda_time_android_tzdata_mst = 0x7f0701af;
        public static final int joda_time_android_tzdata_mst7mdt = 0x7f0701b0;
        /**
         * The pacific_ group starts at offset 0x1b1 = 433 = 430 + 3. It holds 39 fields, through
         * pacific_wallis at 0x7f0701d7.
         */
        public static final int joda_time_android_tzdata_pacific_apia = 0x7f0701b1;
        public static final int joda_time_android_tzdata_pacific_auckland = 0x7f0701b2;
        public static final int joda_time_android_tzdata_pacific_bougainville = 0x7f0701b3;
        public static final int joda_time_android_tzdata_pacific_chatham = 0x7f0701b4;
        public static final int joda_time_android_tzdata_pacific_chuuk = 0x7f0701b5;
        public static final int joda_time_android_tzdata_pacific_easter = 0x7f0701b6;
        public static final int joda_time_android_tzdata_pacific_efate = 0x7f0701b7;
        public static final int joda_time_android_tzdata_pacific_enderbury = 0x7f0701b8;
        public static final int joda_time_android_tzdata_pacific_fakaofo = 0x7f0701b9;
        public static final int joda_time_android_tzdata_pacific_fiji = 0x7f0701ba;
        public static final int joda_time_android_tzdata_pacific_funafuti = 0x7f0701bb;
        public static final int joda_time_android_tzdata_pacific_galapagos = 0x7f0701bc;
        public static final int joda_time_android_tzdata_pacific_gambier = 0x7f0701bd;
        public static final int joda_time_android_tzdata_pacific_guadalcanal = 0x7f0701be;
        public static final int joda_time_android_tzdata_pacific_guam = 0x7f0701bf;
        public static final int joda_time_android_tzdata_pacific_honolulu = 0x7f0701c0;
        public static final int joda_time_android_tzdata_pacific_johnston = 0x7f0701c1;
        public static final int joda_time_android_tzdata_pacific_kiritimati = 0x7f0701c2;
        public static final int joda_time_android_tzdata_pacific_kosrae = 0x7f0701c3;
        public static final int joda_time_android_tzdata_pacific_kwajalein = 0x7f0701c4;
        public static final int joda_time_android_tzdata_pacific_majuro = 0x7f0701c5;
        public static final int joda_time_android_tzdata_pacific_marquesas = 0x7f0701c6;
        public static final int joda_time_android_tzdata_pacific_midway = 0x7f0701c7;
        public static final int joda_time_android_tzdata_pacific_nauru = 0x7f0701c8;
        public static final int joda_time_android_tzdata_pacific_niue = 0x7f0701c9;
        public static final int joda_time_android_tzdata_pacific_norfolk = 0x7f0701ca;
        public static final int joda_time_android_tzdata_pacific_noumea = 0x7f0701cb;
        /**
         * pacific_pago_pago (0x7f0701cc) precedes pacific_palau (0x7f0701cd) because 'pag' <
         * 'pal'.
         */
        public static final int joda_time_android_tzdata_pacific_pago_pago = 0x7f0701cc;
        public static final int joda_time_android_tzdata_pacific_palau = 0x7f0701cd;
        public static final int joda_time_android_tzdata_pacific_pitcairn = 0x7f0701ce;
        public static final int joda_time_android_tzdata_pacific_pohnpei = 0x7f0701cf;
        public static final int joda_time_android_tzdata_pacific_port_moresby = 0x7f0701d0;
        public static final int joda_time_android_tzdata_pacific_rarotonga = 0x7f0701d1;
        public static final int joda_time_android_tzdata_pacific_saipan = 0x7f0701d2;
        public static final int joda_time_android_tzdata_pacific_tahiti = 0x7f0701d3;
        public static final int joda_time_android_tzdata_pacific_tarawa = 0x7f0701d4;
        public static final int joda_time_android_tzdata_pacific_tongatapu = 0x7f0701d5;
        public static final int joda_time_android_tzdata_pacific_wake = 0x7f0701d6;
        public static final int joda_time_android_tzdata_pacific_wallis = 0x7f0701d7;
        /**
         * pst8pdt and wet, at offsets 472 and 473, are the last two keys with no region segment
         * before the final field.
         */
        public static final int joda_time_android_tzdata_pst8pdt = 0x7f0701d8;
        public static final int joda_time_android_tzdata_wet = 0x7f0701d9;
        /**
         * This is the last field, at offset 0x1da = 474, so the class holds 475 values in all. Its
         * key has no region segment and no digits, and it comes after wet because 'z' is the
         * highest first letter in the listing. A field appended past it would need 0x7f0701db to
         * keep the run unbroken.
         */
        public static final int joda_time_android_tzdata_zoneinfomap = 0x7f0701da;
    }
}
