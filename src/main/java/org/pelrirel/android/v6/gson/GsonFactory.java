/*
 * Builds one Gson for the whole process and caches it. In that Gson, each listed response entity
 * class is bound to its own parser object. getGson is the only public entry. On its first call it
 * runs createGson, which fills a GsonBuilder with class-to-parser pairs and builds the Gson; the
 * result is kept in a static field and returned on every later call. A caller that deserializes
 * one of these classes through the returned Gson gets whatever the parser registered for exactly
 * that class produces. Because the parser objects live inside the cached Gson, they are created
 * once and shared by every parse that follows.
 */
package org.pelrirel.android.v6.gson;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.pelrirel.android.v6.animation.flashanimation.FLAAnimationEntity;
import org.pelrirel.android.v6.animation.flashanimation.FLAAnimationEntityDeserializer;
import org.pelrirel.android.v6.f.actsofruling.ActsOfRulingParser;
import org.pelrirel.android.v6.alliance.AllianceHomeParser;
import org.pelrirel.android.v6.alliance.AllianceInviteParser;
import org.pelrirel.android.v6.alliance.apply.ApplyFormParser;
import org.pelrirel.android.v6.alliance.apply.CandidateLogParser;
import org.pelrirel.android.v6.alliance.apply.CandidatesParser;
import org.pelrirel.android.v6.alliance.armydonations.AllianceArmyDonationsParser;
import org.pelrirel.android.v6.alliance.createalliance.CreateAllianceParser;
import org.pelrirel.android.v6.alliance.createalliance.CreateJoinAllianceParser;
import org.pelrirel.android.v6.alliance.description.AllianceDescriptionDeserializer;
import org.pelrirel.android.v6.alliance.description.AllianceDescriptionEditDeserializer;
import org.pelrirel.android.v6.alliance.diplomacy.AllianceDiplomacyCurrentDeserializer;
import org.pelrirel.android.v6.alliance.diplomacy.AllianceDiplomacyReceivedSentDeserializer;
import org.pelrirel.android.v6.alliance.diplomacy.SetStandingDeserializer;
import org.pelrirel.android.v6.alliance.elections.AllianceElectionsDeserializer;
import org.pelrirel.android.v6.alliance.members.AllianceMemberAmiesDeserializer;
import org.pelrirel.android.v6.alliance.members.AllianceMemberAssignToGroupDeserializer;
import org.pelrirel.android.v6.alliance.members.AllianceMemberBattlesDeserializer;
import org.pelrirel.android.v6.alliance.members.AllianceMemberEconomyDeserializer;
import org.pelrirel.android.v6.alliance.members.AllianceMemberGroupsDeserializer;
import org.pelrirel.android.v6.alliance.members.AllianceMembersDeserializer;
import org.pelrirel.android.v6.alliance.members.AvailablePositionsDeserializer;
import org.pelrirel.android.v6.gson.alliance.polls.AlliancePollsArchiveTabDeserializer;
import org.pelrirel.android.v6.gson.alliance.polls.AlliancePollsCurrentTabDeserializer;
import org.pelrirel.android.v6.gson.alliance.polls.AlliancePollsSinglePollLoadDeserializer;
import org.pelrirel.android.v6.gson.alliance.statistics.AllianceStatisticsDeserializer;
import org.pelrirel.android.v6.gson.alliance.tax.AllianceTaxChangeDeserializer;
import org.pelrirel.android.v6.gson.alliance.tax.AllianceTaxLogDeserializer;
import org.pelrirel.android.v6.f.alliance.treasury.AllianceTreasuryAllDonationsTabParser;
import org.pelrirel.android.v6.f.alliance.treasury.AllianceTreasuryDonateTabParser;
import org.pelrirel.android.v6.f.alliance.treasury.diamonds.AllianceDiamondTreasuryActionsTabParser;
import org.pelrirel.android.v6.f.alliance.treasury.diamonds.AllianceDiamondTreasuryDiamondLogParser;
import org.pelrirel.android.v6.f.alliance.treasury.diamonds.AllianceDiamondTreasuryQuotasTabParser;
import org.pelrirel.android.v6.f.alliance.treasury.diamonds.AllianceDiamondTreasuryTotalParser;
import org.pelrirel.android.v6.f.alliance.wars.AllianceWarsParser;
import org.pelrirel.android.v6.f.alliance.wars.WarBattlesParser;
import org.pelrirel.android.v6.bank.DepositsTabDeserializer;
import org.pelrirel.android.v6.bank.LoansTabDeserializer;
import org.pelrirel.android.v6.barbarians.SpecialOfferClaimedDeserializer;
import org.pelrirel.android.v6.barbarians.ThreatDeserializer;
import org.pelrirel.android.v6.barracks.DisbandDeserializer;
import org.pelrirel.android.v6.barracks.HomeScreenDeserializer;
import org.pelrirel.android.v6.barracks.RecruitDeserializer;
import org.pelrirel.android.v6.barracks.TrainingsDeserializer;
import org.pelrirel.android.v6.barracks.BarracksUpgradeConverter;
import org.pelrirel.android.v6.build.BuildScreenConverter;
import org.pelrirel.android.v6.build.BuildScreenPricesConverter;
import org.pelrirel.android.v6.build.BuildingInfoConverter;
import org.pelrirel.android.v6.build.TownHallAllConstructionsConverter;
import org.pelrirel.android.v6.build.TownHallHomeConverter;
import org.pelrirel.android.v6.calendar.CalendarParser;
import org.pelrirel.android.v6.chooseRealm.ChooseRealmParser;
import org.pelrirel.android.v6.parser.commandcenter.CommandCenterDeserializer;
import org.pelrirel.android.v6.parser.commandcenter.aggressors.AggressorsDeserializer;
import org.pelrirel.android.v6.parser.commandcenter.attack.AttackGeneralDeserializer;
import org.pelrirel.android.v6.parser.commandcenter.attack.AttackDeserializer;
import org.pelrirel.android.v6.parser.commandcenter.attack.AttackStep2Deserializer;
import org.pelrirel.android.v6.gson.commandcenter.campaign.SendCampaignParser;
import org.pelrirel.android.v6.gson.commandcenter.capitulation.CapitulationHistoryParser;
import org.pelrirel.android.v6.gson.commandcenter.capitulation.CapitulationParser;
import org.pelrirel.android.v6.gson.commandcenter.deployment.DeploymentParser;
import org.pelrirel.android.v6.gson.commandcenter.disband.DisbandArmyParser;
import org.pelrirel.android.v6.gson.commandcenter.donate.DonateArmyParser;
import org.pelrirel.android.v6.gson.commandcenter.movearmy.MoveArmyArmiesParser;
import org.pelrirel.android.v6.gson.commandcenter.movearmy.MoveArmyCurrentHoldingsParser;
import org.pelrirel.android.v6.gson.commandcenter.movearmy.MoveArmyCurrentMoveParser;
import org.pelrirel.android.v6.gson.commandcenter.movearmy.MoveArmyCurrentParser;
import org.pelrirel.android.v6.gson.commandcenter.movearmy.MoveArmyHoldingsParser;
import org.pelrirel.android.v6.simulator.json.ArmyInfoParser;
import org.pelrirel.android.v6.simulator.json.GeneralInfoParser;
import org.pelrirel.android.v6.simulator.json.SimulationParser;
import org.pelrirel.android.v6.simulator.json.SimulatorParser;
import org.pelrirel.android.v6.commandcenter.spy.parser.CounterEspionageParser;
import org.pelrirel.android.v6.commandcenter.spy.parser.EspionageAllTabParser;
import org.pelrirel.android.v6.commandcenter.spy.parser.EspionageAllianceHoldingParser;
import org.pelrirel.android.v6.commandcenter.spy.parser.EspionageAllianceParser;
import org.pelrirel.android.v6.commandcenter.spy.parser.EspionageCastleParser;
import org.pelrirel.android.v6.commandcenter.spy.parser.EspionageHoldingParser;
import org.pelrirel.android.v6.commandcenter.spy.parser.EspionageLastReportParser;
import org.pelrirel.android.v6.commandcenter.spy.parser.EspionageNPCParser;
import org.pelrirel.android.v6.commandcenter.spy.parser.EspionageParser;
import org.pelrirel.android.v6.commandcenter.spy.parser.EspionageScoutingParser;
import org.pelrirel.android.v6.commandcenter.spy.parser.HoldingItemParser;
import org.pelrirel.android.v6.commandcenter.spy.parser.InfiltrateSpiesParser;
import org.pelrirel.android.v6.commandcenter.spy.parser.MassEspionageAllianceParser;
import org.pelrirel.android.v6.commandcenter.spy.parser.MassEspionagePlayerParser;
import org.pelrirel.android.v6.commandcenter.spy.parser.RetreatAllSpiesParser;
import org.pelrirel.android.v6.commandcenter.spy.parser.RetreatSpiesParser;
import org.pelrirel.android.v6.commandcenter.spy.parser.SendSpiesNpcParser;
import org.pelrirel.android.v6.commandcenter.spy.parser.SendSpiesProvinceParser;
import org.pelrirel.android.v6.commandcenter.spy.parser.SpyMissionParser;
import org.pelrirel.android.v6.commandcenter.spy.parser.SpyUserParser;
import org.pelrirel.android.v6.f.spyreport.SpyReportDeserializer;
import org.pelrirel.android.v6.f.commerce.ImperialRoadDeserializer;
import org.pelrirel.android.v6.f.commerce.RoadsItinerariesDeserializer;
import org.pelrirel.android.v6.f.common.RequestResultParser;
import org.pelrirel.android.v6.f.common.RequestSuccessfullResultParser;
import org.pelrirel.android.v6.f.common.SimpleResourcesParser;
import org.pelrirel.android.v6.f.crafting.CraftingParser;
import org.pelrirel.android.v6.f.crafting.RelicInfoParser;
import org.pelrirel.android.v6.f.crafting.RelicParser;
import org.pelrirel.android.v6.f.crafting.RelicsParser;
import org.pelrirel.android.v6.f.crafting.ScrapInfoParser;
import org.pelrirel.android.v6.f.crafting.ScrapParser;
import org.pelrirel.android.v6.f.crafting.TotemParser;
import org.pelrirel.android.v6.f.dailyquests.DailyQuestsMapper;
import org.pelrirel.android.v6.f.dailyquests.WheelOfFortuneMapper;
import org.pelrirel.android.v6.f.dailyquests.WheelOfFortuneSpinMapper;
import org.pelrirel.android.v6.f.depotstation.DepotStationGoldTransferMapper;
import org.pelrirel.android.v6.f.depotstation.DepotStationTransportMapper;
import org.pelrirel.android.v6.f.diary.ActivityLogDeserializer;
import org.pelrirel.android.v6.f.economy.EconomyHappinessDeserializer;
import org.pelrirel.android.v6.f.economy.EconomyTaxesDeserializer;
import org.pelrirel.android.v6.f.events.SpecialEventDeserializer;
import org.pelrirel.android.v6.f.population2.FarmsCurrentDeserializer;
import org.pelrirel.android.v6.f.population2.FarmsEmpireDeserializer;
import org.pelrirel.android.v6.parsers.festivals.FestivalsDeserializer;
import org.pelrirel.android.v6.parsers.fyber.FyberDeserializer;
import org.pelrirel.android.v6.parsers.gdpr.MarketingDeserializer;
import org.pelrirel.android.v6.parsers.gdpr.PrivacyDeserializer;
import org.pelrirel.android.v6.parsers.gdpr.RecordEmailDeserializer;
import org.pelrirel.android.v6.parsers.governments.GovernmentsBonusEffectsDeserializer;
import org.pelrirel.android.v6.parsers.governments.GovernmentsDeserializer;
import org.pelrirel.android.v6.greatpeople.PalaceHomeParser;
import org.pelrirel.android.v6.greatpeople.creategreatepeople.CreatedManParser;
import org.pelrirel.android.v6.greatpeople.creategreatepeople.GreatManParser;
import org.pelrirel.android.v6.greatpeople.emperorarchive.EmperorArchiveParser;
import org.pelrirel.android.v6.greatpeople.familytree.CourtParser;
import org.pelrirel.android.v6.greatpeople.familytree.DoMarryParser;
import org.pelrirel.android.v6.greatpeople.familytree.FamilyTreeParser;
import org.pelrirel.android.v6.greatpeople.familytree.MarryParser;
import org.pelrirel.android.v6.greatpeople.familytree.OffspringsParser;
import org.pelrirel.android.v6.greatpeople.familytree.PendingParser;
import org.pelrirel.android.v6.greatpeople.familytree.PersonParser;
import org.pelrirel.android.v6.greatpeople.familytree.RelativesParser;
import org.pelrirel.android.v6.f.greatpeopledefense.GeneralsInDefenseParser;
import org.pelrirel.android.v6.f.greatpeopledefense.GovernorsParser;
import org.pelrirel.android.v6.f.greatpeopledefense.SelectGeneralInDefenseParser;
import org.pelrirel.android.v6.f.greatpeopledefense.SelectGovernorParser;
import org.pelrirel.android.v6.f.greatpeoplemarriages.CheckForAppropriatePersonParser;
import org.pelrirel.android.v6.f.greatpeoplemarriages.MarriagesParser;
import org.pelrirel.android.v6.f.greatpeoplemarriages.MarryAbroadParser;
import org.pelrirel.android.v6.greatpeople.parsers.GeneralGovernorTabParser;
import org.pelrirel.android.v6.greatpeople.parsers.LevelUpParser;
import org.pelrirel.android.v6.greatpeople.parsers.ProfileTabParser;
import org.pelrirel.android.v6.f.help.AskPlayerQuestionsParser;
import org.pelrirel.android.v6.f.help.ContactUsParser;
import org.pelrirel.android.v6.f.help.FAQParser;
import org.pelrirel.android.v6.f.help.HelpHomeParser;
import org.pelrirel.android.v6.f.help.ViewTicketParser;
import org.pelrirel.android.v6.f.population.HousesCurrentParser;
import org.pelrirel.android.v6.f.population.HousesEmpireParser;
import org.pelrirel.android.v6.f.inventory.ClaimedChestParser;
import org.pelrirel.android.v6.f.inventory.ImperialItemsBaseParser;
import org.pelrirel.android.v6.f.inventory.InventoryChestTabParser;
import org.pelrirel.android.v6.f.inventory.InventoryItemsTabParser;
import org.pelrirel.android.v6.f.kakao.KakaoInviteParser;
import org.pelrirel.android.v6.f.kakao.KakaoRankingParser;
import org.pelrirel.android.v6.f.login.ChangeLanguageParser;
import org.pelrirel.android.v6.f.login.EndRealmParser;
import org.pelrirel.android.v6.f.login.GuestRegisterParser;
import org.pelrirel.android.v6.f.login.LoginForgotPasswordParser;
import org.pelrirel.android.v6.f.login.LoginParser;
import org.pelrirel.android.v6.f.login2.LoginLanguageDeserializer;
import org.pelrirel.android.v6.f.login2.LoginRegistrationEmailDeserializer;
import org.pelrirel.android.v6.f.login2.LoginRegistrationPassDeserializer;
import org.pelrirel.android.v6.f.login2.LoginRegistrationUserDeserializer;
import org.pelrirel.android.v6.f.login2.RegisterNewPlayerDeserializer;
import org.pelrirel.android.v6.f.map.GlobalMapDeserializer;
import org.pelrirel.android.v6.f.map.GlobalMapImagesDeserializer;
import org.pelrirel.android.v6.f.map.HoiDeserializer;
import org.pelrirel.android.v6.f.map.MessageDeserializer;
import org.pelrirel.android.v6.f.map.WorldBossMapDeserializer;
import org.pelrirel.android.v6.f.ac.alliancepossessions.AllianceCastleParser;
import org.pelrirel.android.v6.f.ac.alliancepossessions.BarbarianCampParser;
import org.pelrirel.android.v6.f.ac.alliancepossessions.InfluenceCastlesParser;
import org.pelrirel.android.v6.f.ac.alliancepossessions.NpcParser;
import org.pelrirel.android.v6.f.ac.alliancepossessions.RallyPointParser;
import org.pelrirel.android.v6.f.ac.annex.AnnexCityParser;
import org.pelrirel.android.v6.f.ac.annex.AnnexModifiersParser;
import org.pelrirel.android.v6.f.ac.annex.AnnexParser;
import org.pelrirel.android.v6.f.ac.annex.AnnexProvinceParser;
import org.pelrirel.android.v6.f.ac.annex.AnnexScreenDispatcherParser;
import org.pelrirel.android.v6.f.ac.annex.AnnexTerrainsParser;
import org.pelrirel.android.v6.f.ac.bookmarks.PersonalBookmarksParser;
import org.pelrirel.android.v6.f.ac.bookmarks.SharedBookmarksParser;
import org.pelrirel.android.v6.f.ac.destroy.DestroyColonyParser;
import org.pelrirel.android.v6.f.ac.destroy.DestroyCommersialPointParser;
import org.pelrirel.android.v6.f.ac.destroy.DestroyMilitaryPointParser;
import org.pelrirel.android.v6.f.ac.destroy.DestroyRallyPointParser;
import org.pelrirel.android.v6.f.ac.found.FoundColonyParser;
import org.pelrirel.android.v6.f.ac.found.FoundCommersialPointParser;
import org.pelrirel.android.v6.f.ac.found.FoundMilitaryPointParser;
import org.pelrirel.android.v6.f.ac.found.FoundModifiersParser;
import org.pelrirel.android.v6.f.ac.found.FoundTerrainsParser;
import org.pelrirel.android.v6.f.ac.allyenemy.AllyEnemyHoldingsParser;
import org.pelrirel.android.v6.f.ac.personal.MyHoldingDialogParser;
import org.pelrirel.android.v6.f.ac.personal.UnderConstructionParser;
import org.pelrirel.android.v6.f.ac.search.BarbarianFastSearchParser;
import org.pelrirel.android.v6.f.ac.search.MapSearchByFilterParser;
import org.pelrirel.android.v6.f.ac.search.MapSearchIndependentParser;
import org.pelrirel.android.v6.f.ac.search.MapSearchPlayersAndAlliancesParser;
import org.pelrirel.android.v6.f.ac.search.MapSearchPlayersParser;
import org.pelrirel.android.v6.f.ac.search.MapSearchTabDetailsParser;
import org.pelrirel.android.v6.f.ac.search.MapSearchTabMyAllianceParser;
import org.pelrirel.android.v6.f.ac.search.MapSearchTabScoutingParser;
import org.pelrirel.android.v6.f.ac.search.RecallResultParser;
import org.pelrirel.android.v6.f.ac.search.ResourceDepotParser;
import org.pelrirel.android.v6.f.ac.search.ResourceDepotsSearchParser;
import org.pelrirel.android.v6.f.ac.search.SearchHoldingsAllianceParser;
import org.pelrirel.android.v6.f.ac.search.SearchPlayersParser;
import org.pelrirel.android.v6.parsers.map.terrain.TerrainEntityParser;
import org.pelrirel.android.v6.parsers.map.vassal.AllyVassalParser;
import org.pelrirel.android.v6.parsers.map.vassal.EnemyVassalParser;
import org.pelrirel.android.v6.parsers.map.vassal.MyVassalParser;
import org.pelrirel.android.v6.parsers.map.vassal.VassalTributeParser;
import org.pelrirel.android.v6.parsers.market.MarketBuyParser;
import org.pelrirel.android.v6.parsers.market.MarketSellParser;
import org.pelrirel.android.v6.parsers.market.MerchantParser;
import org.pelrirel.android.v6.parsers.market.MyOffersParser;
import org.pelrirel.android.v6.messageparsers.MessagesHomeParser;
import org.pelrirel.android.v6.messageparsers.MessagesPrivateConversationParser;
import org.pelrirel.android.v6.messageparsers.MessagesPrivateParser;
import org.pelrirel.android.v6.messageparsers.notebook.NotebookListParser;
import org.pelrirel.android.v6.messageparsers.notebook.NotebookParser;
import org.pelrirel.android.v6.messageparsers.system.AllianceArmyArrivalParser;
import org.pelrirel.android.v6.messageparsers.system.AllianceDonationParser;
import org.pelrirel.android.v6.messageparsers.system.AllianceInvitationParser;
import org.pelrirel.android.v6.messageparsers.system.AllianceRelationsParser;
import org.pelrirel.android.v6.messageparsers.system.ArmyArrivalParser;
import org.pelrirel.android.v6.messageparsers.system.ArmyMovePartSuccessParser;
import org.pelrirel.android.v6.messageparsers.system.AutomobilizedArmyParser;
import org.pelrirel.android.v6.messageparsers.system.BabysitInvitationParser;
import org.pelrirel.android.v6.messageparsers.system.BreakDynastyPeaceParser;
import org.pelrirel.android.v6.messageparsers.system.MessagesSystemCategoryParser;
import org.pelrirel.android.v6.messageparsers.system.MessagesSystemExpansionParser;
import org.pelrirel.android.v6.messageparsers.system.MessagesSystemParser;
import org.pelrirel.android.v6.messageparsers.system.MessagesSystemUnsuccessfulDynastyEspionageParser;
import org.pelrirel.android.v6.messageparsers.system.StartFreeWarParser;
import org.pelrirel.android.v6.f.tribuneannouncements.TribuneAnnouncementsParser;
import org.pelrirel.android.v6.f.militaryreport.MilitaryReportArmiesParser;
import org.pelrirel.android.v6.f.militaryreport.MilitaryReportGeneralsParser;
import org.pelrirel.android.v6.f.militaryreport.MilitaryReportResultParser;
import org.pelrirel.android.v6.missions.MissionsDeserializer;
import org.pelrirel.android.v6.f.missions.personal.MissionCancelDeserializer;
import org.pelrirel.android.v6.f.missions.personal.MissionDetailsDeserializer;
import org.pelrirel.android.v6.f.missions.personal.MissionsAllianceDeserializer;
import org.pelrirel.android.v6.f.missions.personal.MissionsAllyDeserializer;
import org.pelrirel.android.v6.f.missions.personal.MissionsPersonalDeserializer;
import org.pelrirel.android.v6.f.news.MarkAsReadDeserializer;
import org.pelrirel.android.v6.f.news.NewsArchiveDeserializer;
import org.pelrirel.android.v6.f.news.NewsArchiveListDeserializer;
import org.pelrirel.android.v6.f.news.NewsCurrentDeserializer;
import org.pelrirel.android.v6.f.onlinereward.OnlineClaimedRewardParser;
import org.pelrirel.android.v6.f.onlinereward.OnlineRewardParser;
import org.pelrirel.android.v6.f.politics.activewars.PoliticsActiveWarsParser;
import org.pelrirel.android.v6.f.politics.battlesoftheday.PoliticsBattlesOfTheDayParser;
import org.pelrirel.android.v6.f.politics.battlesoftheday.WarriorOfTheDayParser;
import org.pelrirel.android.v6.f.politics.endedwars.PoliticsEndedWarsParser;
import org.pelrirel.android.v6.f.politics.influencerange.PoliticsInfluenceRangeParser;
import org.pelrirel.android.v6.polls.PollsParser;
import org.pelrirel.android.v6.premium.BillingStatusParser;
import org.pelrirel.android.v6.premium.FortyEightHoursIncomeParser;
import org.pelrirel.android.v6.premium.HolidayProtectionParser;
import org.pelrirel.android.v6.premium.PremiumActivateExtendParser;
import org.pelrirel.android.v6.premium.PremiumBuyDiamondsParser;
import org.pelrirel.android.v6.premium.PremiumHomeParser;
import org.pelrirel.android.v6.premium.PremiumSpecialOfferParser;
import org.pelrirel.android.v6.premium.RedeemParser;
import org.pelrirel.android.v6.premium.ResourceCasketsParser;
import org.pelrirel.android.v6.premium.SendToActelStatusParser;
import org.pelrirel.android.v6.premium.TenHoursIncomeParser;
import org.pelrirel.android.v6.premium.VacantionModParser;
import org.pelrirel.android.v6.premium.VaultParser;
import org.pelrirel.android.v6.f.diamonds.donate.DiamondsDonateParser;
import org.pelrirel.android.v6.f.diamonds.transfer.DiamondsTransferParser;
import org.pelrirel.android.v6.f.profile.AvatarsParser;
import org.pelrirel.android.v6.f.profile.MyProfileTabParser;
import org.pelrirel.android.v6.f.profile.MyProfileUpdateDescriptionParser;
import org.pelrirel.android.v6.f.quests.AchievementItemDeserializer;
import org.pelrirel.android.v6.f.quests.AchievementsParser;
import org.pelrirel.android.v6.f.quests.QuestNavigationParser;
import org.pelrirel.android.v6.f.quests.QuestsParser;
import org.pelrirel.android.v6.f.ranking.LevelInfoDeserializer;
import org.pelrirel.android.v6.f.ranking.RankingAlliancesDialogParser;
import org.pelrirel.android.v6.f.ranking.RankingAlliancesParser;
import org.pelrirel.android.v6.f.ranking.RankingLeagueParser;
import org.pelrirel.android.v6.f.ranking.RankingPlayersDialogParser;
import org.pelrirel.android.v6.f.ranking.RankingPlayersParser;
import org.pelrirel.android.v6.f.ranking.RankingSearchAllianceDeserializer;
import org.pelrirel.android.v6.f.ranking.RankingWondersDeserializer;
import org.pelrirel.android.v6.gson.resources.ResourcesAllProvincesDeserializer;
import org.pelrirel.android.v6.gson.resources.ResourcesCurrentProvinceDeserializer;
import org.pelrirel.android.v6.gson.search.SearchAllianceDeserializer;
import org.pelrirel.android.v6.gson.search.SearchPlayerAndAllianceDeserializer;
import org.pelrirel.android.v6.gson.search.SearchPlayerDeserializer;
import org.pelrirel.android.v6.parser.settings.ChangePasswordParser;
import org.pelrirel.android.v6.parser.settings.ConfirmEmailParser;
import org.pelrirel.android.v6.parser.settings.CouncilOfPrincipalsParser;
import org.pelrirel.android.v6.parser.settings.OtherSettingsParser;
import org.pelrirel.android.v6.parser.settings.RelocationParser;
import org.pelrirel.android.v6.parser.settings.SettingsParser;
import org.pelrirel.android.v6.parser.settings.TermsOfUseParser;
import org.pelrirel.android.v6.parser.settings.babysitters.BabysittersInviteParser;
import org.pelrirel.android.v6.parser.settings.babysitters.BabysittersLogParser;
import org.pelrirel.android.v6.parser.settings.babysitters.BabysittersParser;
import org.pelrirel.android.v6.f.blocklist.BlockListParser;
import org.pelrirel.android.v6.f.shop.BMHealerParser;
import org.pelrirel.android.v6.f.shop.BMResourceParser;
import org.pelrirel.android.v6.f.shop.BMUnitsParser;
import org.pelrirel.android.v6.f.shop.ImperialItemDeserializer;
import org.pelrirel.android.v6.f.shop.ShopHotParser;
import org.pelrirel.android.v6.f.shop.ShopItemDeserializer;
import org.pelrirel.android.v6.f.shop.ShopRegularParser;
import org.pelrirel.android.v6.gson.specialOffers.WinterOfferParser;
import org.pelrirel.android.v6.gson.tavern.TavernCurrentTicketsParser;
import org.pelrirel.android.v6.gson.tavern.TavernHomeMenuParser;
import org.pelrirel.android.v6.gson.tavern.TavernLoadBuyTicketsParser;
import org.pelrirel.android.v6.gson.tavern.TavernOldTicketsParser;
import org.pelrirel.android.v6.gson.techTree.TechCalcCalculationParser;
import org.pelrirel.android.v6.gson.techTree.TechCalcParser;
import org.pelrirel.android.v6.gson.techTree.TechTreeParser;
import org.pelrirel.android.v6.gson.techTree.TechTreeRequirementsParser;
import org.pelrirel.android.v6.gson.techTree.TechTreeTabParser;
import org.pelrirel.android.v6.f.temple.TempleChestsParser;
import org.pelrirel.android.v6.f.temple.TempleChooseGiftParser;
import org.pelrirel.android.v6.f.temple.TempleHistoryParser;
import org.pelrirel.android.v6.f.thronehall.ThroneHallParser;
import org.pelrirel.android.v6.f.thronehall.army.ThroneHallArmyParser;
import org.pelrirel.android.v6.f.thronehall.battles.ThroneHallBattlesParser;
import org.pelrirel.android.v6.f.thronehall.economy.ThroneHallEconomyCurrentHoldingParser;
import org.pelrirel.android.v6.f.thronehall.economy.ThroneHallEconomyWholeEmpireParser;
import org.pelrirel.android.v6.gson.thronehall.evolution.ThroneHallEvolutionParser;
import org.pelrirel.android.v6.gson.thronehall.specialresources.ThroneHallSpecialResourcesParser;
import org.pelrirel.android.v6.gson.tournaments.TournamentProgressParser;
import org.pelrirel.android.v6.gson.tournaments.TournamentRankingParser;
import org.pelrirel.android.v6.gson.tournaments.TournamentsParser;
import org.pelrirel.android.v6.parser.tutorial.NPCDataParser;
import org.pelrirel.android.v6.parser.tutorial.RewardDataParser;
import org.pelrirel.android.v6.parser.tutorial.TutorialDataParser;
import org.pelrirel.android.v6.parser.tutorial.TutorialResponseParser;
import org.pelrirel.android.v6.parser.tutorial.UserDataParser;
import org.pelrirel.android.v6.parser.tutorial.step.BuildTutorialStepParser;
import org.pelrirel.android.v6.parser.tutorial.step.HireTutorialStepParser;
import org.pelrirel.android.v6.parser.tutorial.step.NPCTutorialStepParser;
import org.pelrirel.android.v6.parser.tutorial.step.ResearchTutorialStepParser;
import org.pelrirel.android.v6.parser.tutorial.step.SpyNPCTutorialStepParser;
import org.pelrirel.android.v6.parser.tutorial.step.TrainingTutorialStepParser;
import org.pelrirel.android.v6.parser.tutorial.step.UserTutorialStepParser;
import org.pelrirel.android.v6.parser.tutorial.step.VillageBuildingTutorialStepParser;
import org.pelrirel.android.v6.f.viber.ChallengeFriendParser;
import org.pelrirel.android.v6.f.viber.InviteFriendParser;
import org.pelrirel.android.v6.f.viber.InviteProgressParser;
import org.pelrirel.android.v6.f.viber.RankingParser;
import org.pelrirel.android.v6.f.viber.ViberMessageParser;
import org.pelrirel.android.v6.village.parser.VillageParser;
import org.pelrirel.android.v6.f.specialoffers.SpecialOffersParser;
import org.pelrirel.android.v6.f.warchild.WarChildEntityDeserializer;
import org.pelrirel.android.v6.f.event.EventEntityDeserializer;
import org.pelrirel.android.v6.f.wonder.WonderEntityDeserializer;
import org.pelrirel.android.v6.f.wonder.WondersListEntityDeserializer;
import org.pelrirel.android.v6.f.worldboss.ScoutingAttackEntityDeserializer;
import org.pelrirel.android.v6.f.worldboss.WorldBossEntityDeserializer;
import org.pelrirel.android.v6.mvc.entity.ConfirmationMessageEntity;
import org.pelrirel.android.v6.mvc.entity.Message;
import org.pelrirel.android.v6.mvc.entity.actsofruling.ActsOfRulingEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.AllianceHomeEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.AllianceInviteEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.armydonations.AllianceArmyDonationsEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.createalliance.CreateAllianceEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.description.AllianceDescriptionEditEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.description.AllianceDescriptionEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.diplomacy.AllianceDiplomacyCurrentEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.diplomacy.AllianceDiplomacyReceivedSentEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.diplomacy.SetStandingEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.elections.AllianceElectionsEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMemberAmiesEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMemberAssignToGroupEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMemberBattlesEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMemberEconomyEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMemberGroupsEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMembersEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AvailablePositionsEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.polls.AlliancePollsArchiveTabEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.polls.AlliancePollsCurrentTabEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.polls.AlliancePollsSinglePollLoadEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.statistics.AllianceStatisticsEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.tax.AllianceTaxChangeEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.tax.AllianceTaxLogEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.treasury.AllianceTreasuryAllDonationsTabEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.treasury.AllianceTreasuryDonateTabEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.treasury.diamonds.AllianceDiamondTreasuryActionsTabEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.treasury.diamonds.AllianceDiamondTreasuryDiamondLogEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.treasury.diamonds.AllianceDiamondTreasuryQuotasTabEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.treasury.diamonds.AllianceDiamondTreasuryTotalEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.wars.AllianceWarsEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.wars.WarBattlesEntity;
import org.pelrirel.android.v6.mvc.entity.bank.BankDepositsTabEntity;
import org.pelrirel.android.v6.mvc.entity.bank.BankLoansTabEntity;
import org.pelrirel.android.v6.mvc.entity.barbarians.BarbarianSpecialOfferClaimedEntity;
import org.pelrirel.android.v6.mvc.entity.barbarians.BarbarianThreatEntity;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksDisbandEntity;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksHomeScreenEntity;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksRecruitEntity;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksTrainingsEntity;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksUpgradeEntity;
import org.pelrirel.android.v6.mvc.entity.build.BuildScreenEntity;
import org.pelrirel.android.v6.mvc.entity.build.BuildScreenPricesEntity;
import org.pelrirel.android.v6.mvc.entity.build.BuildingInfoEntity;
import org.pelrirel.android.v6.mvc.entity.build.TownHallAllConstructionsEntity;
import org.pelrirel.android.v6.mvc.entity.build.TownHallHomeEntity;
import org.pelrirel.android.v6.mvc.entity.calendar.CalendarEntity;
import org.pelrirel.android.v6.mvc.entity.chooseRealm.ChooseRealmEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.CommandCenterEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.aggressors.AggressorsEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackGeneralEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackStep2Entity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.campaign.SendCampaignEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.capitulation.CapitulationEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.capitulation.CapitulationHistoryEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.deployment.DeploymentEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.disband.DisbandArmyEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.donate.DonateArmyEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.movearmy.MoveArmyArmiesEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.movearmy.MoveArmyCurrentEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.movearmy.MoveArmyCurrentHoldingsEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.movearmy.MoveArmyCurrentMoveEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.movearmy.MoveArmyHoldingsEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.ArmyInfoEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.GeneralInfoEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.SimulationEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.SimulatorEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.CounterEspionageEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.EspionageAllTabEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.EspionageAllianceEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.EspionageAllianceHoldingEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.EspionageCastleEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.EspionageEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.EspionageHoldingEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.EspionageLastReportEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.EspionageNPCEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.EspionageScoutingEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.HoldingItem;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.InfiltrateSpiesEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.MassEspionageAllianceEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.MassEspionagePlayerEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.RetreatAllSpiesEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.RetreatSpiesEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.SendSpiesNPCEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.SendSpiesProvinceEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.SendSpiesRallyPointDeserializer;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.SendSpiesRallyPointEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.SpyMission;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.SpyUser;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.report.SpyReportEntity;
import org.pelrirel.android.v6.mvc.entity.commerce.ImperialRoadEntity;
import org.pelrirel.android.v6.mvc.entity.commerce.RoadsItinerariesEntity;
import org.pelrirel.android.v6.mvc.entity.common.RequestResultEntity;
import org.pelrirel.android.v6.mvc.entity.common.RequestSuccessfullResultEntity;
import org.pelrirel.android.v6.mvc.entity.common.SimpleResourcesEntity;
import org.pelrirel.android.v6.mvc.entity.crafting.CraftingEntity;
import org.pelrirel.android.v6.mvc.entity.crafting.Relic;
import org.pelrirel.android.v6.mvc.entity.crafting.RelicInfo;
import org.pelrirel.android.v6.mvc.entity.crafting.RelicsEntity;
import org.pelrirel.android.v6.mvc.entity.crafting.ScrapEntity;
import org.pelrirel.android.v6.mvc.entity.crafting.ScrapInfoEntity;
import org.pelrirel.android.v6.mvc.entity.crafting.Totem;
import org.pelrirel.android.v6.mvc.entity.dailyquests.DailyQuestsEntity;
import org.pelrirel.android.v6.mvc.entity.dailyquests.WheelOfFortuneEntity;
import org.pelrirel.android.v6.mvc.entity.dailyquests.WheelOfFortuneSpinEntity;
import org.pelrirel.android.v6.mvc.entity.depotstation.DepotStationGoldTransferEntity;
import org.pelrirel.android.v6.mvc.entity.depotstation.DepotStationTransportEntity;
import org.pelrirel.android.v6.mvc.entity.diary.ActivityLogEntity;
import org.pelrirel.android.v6.mvc.entity.economy.EconomyHappinessEntity;
import org.pelrirel.android.v6.mvc.entity.economy.EconomyTaxesEntity;
import org.pelrirel.android.v6.mvc.entity.events.SpecialEventEntity;
import org.pelrirel.android.v6.mvc.entity.festivals.FestivalsEntity;
import org.pelrirel.android.v6.mvc.entity.fyber.FyberEntity;
import org.pelrirel.android.v6.mvc.entity.gdpr.MarketingEntity;
import org.pelrirel.android.v6.mvc.entity.gdpr.PrivacyEntity;
import org.pelrirel.android.v6.mvc.entity.gdpr.RecordEmailEntity;
import org.pelrirel.android.v6.mvc.entity.governments.GovernmentsBonusEffectsEntity;
import org.pelrirel.android.v6.mvc.entity.governments.GovernmentsEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.PalaceHomeEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.creategreatepeople.CreatedManEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.creategreatepeople.GreatManEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.emperorarchive.EmperorArchiveEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.familytree.CourtEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.familytree.DoMarryEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.familytree.FamilyTreeEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.familytree.MarryEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.familytree.OffspringsEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.familytree.PendingEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.familytree.Person;
import org.pelrirel.android.v6.mvc.entity.greatpeople.familytree.RelativesEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.generalsindefense.GeneralsInDefenseEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.generalsindefense.GovernorsEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.generalsindefense.SelectGeneralInDefenseEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.generalsindefense.SelectGovernorEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.marriages.CheckForAppropriatePersonEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.marriages.MarriagesEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.marriages.MarryAbroadEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.profile.GeneralGovernorTabEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.profile.LevelUpEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.profile.ProfileTabEntity;
import org.pelrirel.android.v6.mvc.entity.help.AskPlayerQuestionsEntity;
import org.pelrirel.android.v6.mvc.entity.help.ContactUsEntity;
import org.pelrirel.android.v6.mvc.entity.help.FAQEntity;
import org.pelrirel.android.v6.mvc.entity.help.HelpHomeEntity;
import org.pelrirel.android.v6.mvc.entity.help.ViewTicketEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ClaimedChestEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItemsBaseEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.InventoryChestTabEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.InventoryItemsTabEntity;
import org.pelrirel.android.v6.mvc.entity.kakao.KakaoInviteEntity;
import org.pelrirel.android.v6.mvc.entity.kakao.KakaoRankingEntity;
import org.pelrirel.android.v6.mvc.entity.login.EndRealmEntity;
import org.pelrirel.android.v6.mvc.entity.login.GuestRegisterEntity;
import org.pelrirel.android.v6.mvc.entity.login.LoginEntity;
import org.pelrirel.android.v6.mvc.entity.login.LoginForgotPasswordEntity;
import org.pelrirel.android.v6.mvc.entity.login.language.ChangeLanguageEntity;
import org.pelrirel.android.v6.mvc.entity.login.language.LoginLanguageEntity;
import org.pelrirel.android.v6.mvc.entity.login.register.LoginRegistrationEmailEntity;
import org.pelrirel.android.v6.mvc.entity.login.register.LoginRegistrationPassEntity;
import org.pelrirel.android.v6.mvc.entity.login.register.LoginRegistrationUserEntity;
import org.pelrirel.android.v6.mvc.entity.login.register.RegisterNewPlayerEntity;
import org.pelrirel.android.v6.mvc.entity.map.GlobalMapEntity;
import org.pelrirel.android.v6.mvc.entity.map.GlobalMapImagesEntity;
import org.pelrirel.android.v6.mvc.entity.map.HoiEntity;
import org.pelrirel.android.v6.mvc.entity.map.MessageEntity;
import org.pelrirel.android.v6.mvc.entity.map.WorldBossMapEntity;
import org.pelrirel.android.v6.mvc.entity.map.alliance.possessions.AllianceCastleEntity;
import org.pelrirel.android.v6.mvc.entity.map.alliance.possessions.BarbarianCampEntity;
import org.pelrirel.android.v6.mvc.entity.map.alliance.possessions.InfluenceCastlesEntity;
import org.pelrirel.android.v6.mvc.entity.map.alliance.possessions.NpcEntity;
import org.pelrirel.android.v6.mvc.entity.map.alliance.possessions.RallyPointEntity;
import org.pelrirel.android.v6.mvc.entity.map.annex.AnnexAnnexEntity;
import org.pelrirel.android.v6.mvc.entity.map.annex.AnnexCityEntity;
import org.pelrirel.android.v6.mvc.entity.map.annex.AnnexModifiersEntity;
import org.pelrirel.android.v6.mvc.entity.map.annex.AnnexProvinceEntity;
import org.pelrirel.android.v6.mvc.entity.map.annex.AnnexScreenDispatcherEntity;
import org.pelrirel.android.v6.mvc.entity.map.annex.AnnexTerrainsEntity;
import org.pelrirel.android.v6.mvc.entity.map.bookmarks.PersonalBookmarksEntity;
import org.pelrirel.android.v6.mvc.entity.map.bookmarks.SharedBookmarksEntity;
import org.pelrirel.android.v6.mvc.entity.map.destroy.DestroyColonyEntity;
import org.pelrirel.android.v6.mvc.entity.map.destroy.DestroyCommersialPointEntity;
import org.pelrirel.android.v6.mvc.entity.map.destroy.DestroyMilitaryPointEntity;
import org.pelrirel.android.v6.mvc.entity.map.destroy.DestroyRallyPointEntity;
import org.pelrirel.android.v6.mvc.entity.map.found.FoundColonyEntity;
import org.pelrirel.android.v6.mvc.entity.map.found.FoundCommersialPointEntity;
import org.pelrirel.android.v6.mvc.entity.map.found.FoundMilitaryPointEntity;
import org.pelrirel.android.v6.mvc.entity.map.found.FoundModifiersEntity;
import org.pelrirel.android.v6.mvc.entity.map.found.FoundTerrainsEntity;
import org.pelrirel.android.v6.mvc.entity.map.holdingsAllyEnemy.AllyEnemyHoldingsEntity;
import org.pelrirel.android.v6.mvc.entity.map.personal.possesion.MyHoldingDialogEntity;
import org.pelrirel.android.v6.mvc.entity.map.personal.possesion.UnderConstructionEntity;
import org.pelrirel.android.v6.mvc.entity.map.search.BarbarianFastSearchEntity;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchByFilterEntity;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchIndependentEntity;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchPlayersAndAlliancesEntity;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchPlayersEntity;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchTabDetailsEntity;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchTabMyAllianceEntity;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchTabScoutingEntity;
import org.pelrirel.android.v6.mvc.entity.map.search.ResourceDepotsSearchEntity;
// left out, no file holds this entity and nothing returns it: import org.pelrirel.android.v6.mvc.entity.map.search.SearchAbandonedDefaultEntity;
import org.pelrirel.android.v6.mvc.entity.map.search.SearchHoldingsAllianceEntity;
import org.pelrirel.android.v6.mvc.entity.map.search.SearchPlayersEntity;
// left out, no file holds this entity and nothing returns it: import org.pelrirel.android.v6.mvc.entity.map.search.SearchRallyPointsEnemyEntity;
import org.pelrirel.android.v6.mvc.entity.map.terrain.TerrainEntity;
import org.pelrirel.android.v6.mvc.entity.map.vassal.AllyVassalEntity;
import org.pelrirel.android.v6.mvc.entity.map.vassal.EnemyVassalEntity;
import org.pelrirel.android.v6.mvc.entity.map.vassal.MyVassalEntity;
import org.pelrirel.android.v6.mvc.entity.map.vassal.VassalTributeEntity;
import org.pelrirel.android.v6.mvc.entity.market.MarketBuyEntity;
import org.pelrirel.android.v6.mvc.entity.market.MarketSellEntity;
import org.pelrirel.android.v6.mvc.entity.market.MerchantEntity;
import org.pelrirel.android.v6.mvc.entity.market.MyOffersEntity;
import org.pelrirel.android.v6.mvc.entity.messages.MessagesHomeViewEntity;
import org.pelrirel.android.v6.mvc.entity.messages.MessagesPrivateConversationEntity;
import org.pelrirel.android.v6.mvc.entity.messages.MessagesPrivateEntity;
import org.pelrirel.android.v6.mvc.entity.messages.notebook.NotebookEntity;
import org.pelrirel.android.v6.mvc.entity.messages.notebook.NotebookListEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemAllianceArmyArrivalEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemAllianceDonationEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemAllianceInvitationEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemAllianceRelationsEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemArmyArrivalEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemArmyMovePartSuccessEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemAutomobilizedArmyEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemBabysitInvitationEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemBreakDynastyPeaceEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemCategoryEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemExpansionEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemUnsuccessfulDynastyEspionageEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.StartFreeWarEntity;
import org.pelrirel.android.v6.mvc.entity.messages.tribuneAnnouncements.TribuneAnnouncementsEntity;
import org.pelrirel.android.v6.mvc.entity.militaryreport.MilitaryReportArmiesEntity;
import org.pelrirel.android.v6.mvc.entity.militaryreport.MilitaryReportGeneralsEntity;
import org.pelrirel.android.v6.mvc.entity.militaryreport.MilitaryReportResultEntity;
import org.pelrirel.android.v6.mvc.entity.missions.MissionsEntity;
import org.pelrirel.android.v6.mvc.entity.missions.details.MissionCancelEntity;
import org.pelrirel.android.v6.mvc.entity.missions.details.MissionDetailsEntity;
import org.pelrirel.android.v6.mvc.entity.missions.details.MissionsAllianceEntity;
import org.pelrirel.android.v6.mvc.entity.missions.details.MissionsAllyEntity;
import org.pelrirel.android.v6.mvc.entity.missions.details.MissionsPersonalEntity;
import org.pelrirel.android.v6.mvc.entity.news.MarkAsReadEntity;
import org.pelrirel.android.v6.mvc.entity.news.NewsArchiveEntity;
import org.pelrirel.android.v6.mvc.entity.news.NewsArchiveListEntity;
import org.pelrirel.android.v6.mvc.entity.news.NewsCurrentEntity;
import org.pelrirel.android.v6.mvc.entity.onlineReward.OnlineClaimedRewardEntity;
import org.pelrirel.android.v6.mvc.entity.onlineReward.OnlineRewardEntity;
import org.pelrirel.android.v6.mvc.entity.politics.battlesoftheday.PoliticsBattlesOfTheDayEntity;
import org.pelrirel.android.v6.mvc.entity.politics.battlesoftheday.WarriorOfTheDayEntity;
import org.pelrirel.android.v6.mvc.entity.politics.influencerange.PoliticsInfluenceRangeEntity;
import org.pelrirel.android.v6.mvc.entity.politics.wars.PoliticsActiveWarsEntity;
import org.pelrirel.android.v6.mvc.entity.politics.wars.PoliticsEndedWarsEntity;
import org.pelrirel.android.v6.mvc.entity.polls.PollsEntity;
import org.pelrirel.android.v6.mvc.entity.population.FarmsCurrentEntity;
import org.pelrirel.android.v6.mvc.entity.population.FarmsEmpireEntity;
import org.pelrirel.android.v6.mvc.entity.population.HousesCurrentEntity;
import org.pelrirel.android.v6.mvc.entity.population.HousesEmpireEntity;
import org.pelrirel.android.v6.mvc.entity.premium.BillingStatusEntity;
import org.pelrirel.android.v6.mvc.entity.premium.FortyEightHoursIncomeEntity;
import org.pelrirel.android.v6.mvc.entity.premium.HolidayProtectionEntity;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumActivateExtendEntity;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumBuyDiamondsEntity;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumHomeEntity;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumSpecialOfferEntity;
import org.pelrirel.android.v6.mvc.entity.premium.ResourceCasketsEntity;
import org.pelrirel.android.v6.mvc.entity.premium.SendToActelStatusEntity;
import org.pelrirel.android.v6.mvc.entity.premium.TenHoursIncomeEntity;
import org.pelrirel.android.v6.mvc.entity.premium.VacantionModEntity;
import org.pelrirel.android.v6.mvc.entity.premium.VaultEntity;
import org.pelrirel.android.v6.mvc.entity.premium.diamonds.donate.DiamondsDonateEntity;
import org.pelrirel.android.v6.mvc.entity.premium.diamonds.transfer.DiamondsTransferEntity;
import org.pelrirel.android.v6.mvc.entity.profile.MyProfileTabEntity;
import org.pelrirel.android.v6.mvc.entity.profile.MyProfileUpdateDescriptionEntity;
import org.pelrirel.android.v6.mvc.entity.quests.AchievementsEntity;
import org.pelrirel.android.v6.mvc.entity.quests.QuestNavigationEntity;
import org.pelrirel.android.v6.mvc.entity.quests.QuestsEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.LevelInfo;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingAlliancesDialogEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingAlliancesEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingLeagueEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersDialogEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingSearchAllianceEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingWondersEntity;
import org.pelrirel.android.v6.mvc.entity.resourcedepots.RecallResultEntity;
import org.pelrirel.android.v6.mvc.entity.resourcedepots.ResourceDepotEntity;
import org.pelrirel.android.v6.mvc.entity.resources.ResourcesAllProvincesEntity;
import org.pelrirel.android.v6.mvc.entity.resources.ResourcesCurrentProvinceEntity;
import org.pelrirel.android.v6.mvc.entity.search.SearchAllianceEntity;
import org.pelrirel.android.v6.mvc.entity.search.SearchPlayerAndAllianceEntity;
import org.pelrirel.android.v6.mvc.entity.search.SearchPlayerEntity;
import org.pelrirel.android.v6.mvc.entity.settings.ChangePasswordEntity;
import org.pelrirel.android.v6.mvc.entity.settings.ConfirmEmailEntity;
import org.pelrirel.android.v6.mvc.entity.settings.CouncilOfPrincipalsEntity;
import org.pelrirel.android.v6.mvc.entity.settings.OtherSettingsEntity;
import org.pelrirel.android.v6.mvc.entity.settings.RelocationEntity;
import org.pelrirel.android.v6.mvc.entity.settings.SettingsEntity;
import org.pelrirel.android.v6.mvc.entity.settings.TermsOfUseEntity;
import org.pelrirel.android.v6.mvc.entity.settings.babysitters.BabysittersEntity;
import org.pelrirel.android.v6.mvc.entity.settings.babysitters.BabysittersInviteEntity;
import org.pelrirel.android.v6.mvc.entity.settings.babysitters.BabysittersLogEntity;
import org.pelrirel.android.v6.mvc.entity.settings.blocklist.BlockListEntity;
import org.pelrirel.android.v6.mvc.entity.shop.ShopHotEntity;
import org.pelrirel.android.v6.mvc.entity.shop.ShopItem;
import org.pelrirel.android.v6.mvc.entity.shop.ShopRegularEntity;
import org.pelrirel.android.v6.mvc.entity.specialOffers.WinterOfferEntity;
import org.pelrirel.android.v6.mvc.entity.tavern.TavernCurrentTicketsEntity;
import org.pelrirel.android.v6.mvc.entity.tavern.TavernHomeMenuEntity;
import org.pelrirel.android.v6.mvc.entity.tavern.TavernLoadBuyTicketsEntity;
import org.pelrirel.android.v6.mvc.entity.tavern.TavernOldTicketsEntity;
import org.pelrirel.android.v6.mvc.entity.techTree.caclulator.TechCalcCalculationEntity;
import org.pelrirel.android.v6.mvc.entity.techTree.caclulator.TechCalcEntity;
import org.pelrirel.android.v6.mvc.entity.techTree.tree.TechTreeEntity;
import org.pelrirel.android.v6.mvc.entity.techTree.tree.TechTreeRequirementsEntity;
import org.pelrirel.android.v6.mvc.entity.techTree.tree.TechTreeTabEntity;
import org.pelrirel.android.v6.mvc.entity.temple.TempleChestsEntity;
import org.pelrirel.android.v6.mvc.entity.temple.TempleChooseGiftEntity;
import org.pelrirel.android.v6.mvc.entity.temple.TempleHistoryEntity;
import org.pelrirel.android.v6.mvc.entity.thronehall.ThroneHallEntity;
import org.pelrirel.android.v6.mvc.entity.thronehall.army.ThroneHallArmyEntity;
import org.pelrirel.android.v6.mvc.entity.thronehall.battles.ThroneHallBattlesEntity;
import org.pelrirel.android.v6.mvc.entity.thronehall.economy.ThroneHallEconomyCurrentHoldingEntity;
import org.pelrirel.android.v6.mvc.entity.thronehall.economy.ThroneHallEconomyWholeEmpireEntity;
import org.pelrirel.android.v6.mvc.entity.thronehall.evolution.ThroneHallEvolutionEntity;
import org.pelrirel.android.v6.mvc.entity.thronehall.specialresources.ThroneHallSpecialResourcesEntity;
import org.pelrirel.android.v6.mvc.entity.tournaments.TournamentProgressEntity;
import org.pelrirel.android.v6.mvc.entity.tournaments.TournamentRankingEntity;
import org.pelrirel.android.v6.mvc.entity.tournaments.TournamentsEntity;
import org.pelrirel.android.v6.mvc.entity.tutorial.NPCData;
import org.pelrirel.android.v6.mvc.entity.tutorial.RewardData;
import org.pelrirel.android.v6.mvc.entity.tutorial.TutorialData;
import org.pelrirel.android.v6.mvc.entity.tutorial.TutorialResponseEntity;
import org.pelrirel.android.v6.mvc.entity.tutorial.UserData;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.BuildTutorialStep;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.HireTutorialStep;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.NPCTutorialStep;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.ResearchTutorialStep;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.SpyNPCTutorialStep;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.TrainingTutorialStep;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.UserTutorialStep;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.VillageBuildingTutorialStep;
import org.pelrirel.android.v6.mvc.entity.viber.ChallengeFriendEntity;
import org.pelrirel.android.v6.mvc.entity.viber.InviteFriendEntity;
import org.pelrirel.android.v6.mvc.entity.viber.InviteProgressEntity;
import org.pelrirel.android.v6.mvc.entity.viber.RankingEntity;
import org.pelrirel.android.v6.mvc.entity.viber.ViberMessageEntity;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.entity.village.specialOffers.SpecialOffersEntity;
import org.pelrirel.android.v6.mvc.entity.warchild.WarChildEntity;
import org.pelrirel.android.v6.mvc.entity.wizzo.EventEntity;
import org.pelrirel.android.v6.mvc.entity.wonders.WonderEntity;
import org.pelrirel.android.v6.mvc.entity.wonders.WondersListEntity;
import org.pelrirel.android.v6.mvc.entity.worldboss.ScoutingAttackEntity;
import org.pelrirel.android.v6.mvc.entity.worldboss.WorldBossEntity;
import org.pelrirel.android.v6.mvcfork.entity.alliance.apply.ApplyFormEntity;
import org.pelrirel.android.v6.mvcfork.entity.alliance.apply.CandidateLogEntity;
import org.pelrirel.android.v6.mvcfork.entity.alliance.apply.CandidatesEntity;
import org.pelrirel.android.v6.mvcfork.entity.alliance.createalliance.CreateJoinAllianceEntity;
import org.pelrirel.android.v6.mvcfork.entity.premium.RedeemEntity;
import org.pelrirel.android.v6.mvcfork.entity.profile.AvatarsEntity;
import org.pelrirel.android.v6.mvcfork.entity.shop.BMHealerEntity;
import org.pelrirel.android.v6.mvcfork.entity.shop.BMResourceEntity;
import org.pelrirel.android.v6.mvcfork.entity.shop.BMUnitsEntity;

/**
 * Class used to encapsulate creating of Gson.
 */
public final class GsonFactory {

    /**
     * Stays null until the first getGson call, then holds the built Gson for as long as the class
     * is loaded. It is private and only getGson assigns it, so once it is set the registrations in
     * createGson are fixed. A registration added later only takes effect in a new process, never
     * in one that already called getGson.
     */
    private static Gson gson;

    /**
     * Retrieve the global gson instance.
     *
     * @return The instance.
     */
    public static Gson getGson() {
        // The null check alone decides whether to build. The first call finds null and runs the
        // few hundred registrations below, creating every parser object. Each later call skips
        // that work and reuses the same parsers.
        if (gson == null) {
            // The field is assigned only after createGson returns. If any parser constructor or
            // registration throws, the exception leaves getGson, the field stays null, and the
            // next call tries the whole build again from a fresh builder.
            gson = createGson();
        }
        // Every call after a successful first call returns the identical object. Any state a
        // parser keeps in its own fields is therefore shared across all callers and all parses.
        return gson;
    }

    /**
     * Create the gson instance.
     *
     * @return The instance.
     */
    private static Gson createGson() {
        // This is a new builder for each call. Every entry below passes a class literal and a
        // newly created parser object to the builder's registerTypeAdapter, in that order: class
        // first, parser second. The entries are not grouped by package or feature, so search by
        // class name before adding one.
        GsonBuilder gsonBuilder = new GsonBuilder();
        // MessageParser, ConfirmationMessageParser and ErrorParser have no import in this file, so
        // Java resolves them from this file's own package, org.pelrirel.android.v6.gson. Message
        // here and MessageEntity on the next line are different classes (mvc.entity and
        // mvc.entity.map) with different parsers. Which parser runs depends only on the class
        // literal the caller passes to Gson.
        gsonBuilder.registerTypeAdapter(Message.class, new MessageParser());
        // registerTypeAdapter checks that the object implements JsonSerializer, JsonDeserializer,
        // InstanceCreator or TypeAdapter and otherwise throws IllegalArgumentException. A new
        // parser that implements none of these therefore breaks the first getGson call, not the
        // first parse of its entity.
        gsonBuilder.registerTypeAdapter(MessageEntity.class, new MessageDeserializer());
        // A class literal registered this way matches that exact class and parameterized uses of
        // it, but not subclasses. A subclass of ConfirmationMessageEntity would be read by Gson's
        // reflective adapter unless it gets an entry of its own.
        gsonBuilder.registerTypeAdapter(ConfirmationMessageEntity.class, new ConfirmationMessageParser());
        // Error is written fully qualified because the simple name Error would resolve to
        // java.lang.Error, which every Java file imports implicitly. Importing this class under
        // its simple name would shadow java.lang.Error throughout the file.
        gsonBuilder.registerTypeAdapter(org.pelrirel.android.v6.mvc.entity.Error.class, new ErrorParser());
        // TutorialData appears twice: once as the registration key and once as the argument to
        // TutorialDataParser's constructor. The shown code keeps both the same class, so if the
        // key is ever changed, the constructor argument should be changed along with it.
        gsonBuilder.registerTypeAdapter(TutorialData.class, new TutorialDataParser(TutorialData.class));
        // The empty braces after the constructor call create an anonymous subclass of
        // VillageBuildingTutorialStepParser with its type argument fixed. Unlike a plain new call,
        // where generics are erased, this records VillageBuildingTutorialStep in the subclass's
        // generic superclass, where reflection can read it. The class literal is also passed to
        // the constructor, as TutorialDataParser does above.
        gsonBuilder.registerTypeAdapter(VillageBuildingTutorialStep.class, new VillageBuildingTutorialStepParser<VillageBuildingTutorialStep>(
                VillageBuildingTutorialStep.class) {
        });
        // The tutorial step parsers from here through SpyNPCTutorialStepParser come from
        // parser.tutorial.step and pair with entities in mvc.entity.tutorial.steps. They are built
        // with no-argument constructors, unlike the two entries just above, which take class
        // literals.
        gsonBuilder.registerTypeAdapter(HireTutorialStep.class, new HireTutorialStepParser());
        gsonBuilder.registerTypeAdapter(BuildTutorialStep.class, new BuildTutorialStepParser());
        gsonBuilder.registerTypeAdapter(ResearchTutorialStep.class, new ResearchTutorialStepParser());
        gsonBuilder.registerTypeAdapter(TrainingTutorialStep.class, new TrainingTutorialStepParser());
        gsonBuilder.registerTypeAdapter(NPCTutorialStep.class, new NPCTutorialStepParser());
        gsonBuilder.registerTypeAdapter(UserTutorialStep.class, new UserTutorialStepParser());
        gsonBuilder.registerTypeAdapter(SpyNPCTutorialStep.class, new SpyNPCTutorialStepParser());
        // An adapter for a building-block type such as RewardData, UserData or NPCData is used
        // wherever Gson itself resolves that type: a top-level fromJson call, a field filled by
        // reflection, or a JsonDeserializationContext.deserialize call. It is not used where
        // another parser reads JsonObject members by hand.
        gsonBuilder.registerTypeAdapter(RewardData.class, new RewardDataParser());
        gsonBuilder.registerTypeAdapter(UserData.class, new UserDataParser());
        gsonBuilder.registerTypeAdapter(NPCData.class, new NPCDataParser());
        // TutorialResponseParser comes from parser.tutorial, the same package as the three data
        // parsers above, while its entity sits in mvc.entity.tutorial.
        gsonBuilder.registerTypeAdapter(TutorialResponseEntity.class, new TutorialResponseParser());
        // LoginParser is in f.login and LoginEntity in mvc.entity.login. The other f.login parsers
        // (forgot password, end realm, change language, guest register) are registered separately
        // further down, not next to this one.
        gsonBuilder.registerTypeAdapter(LoginEntity.class, new LoginParser());
        // VillageParser lives in village.parser and VillageEntity in mvc.entity.village. The
        // village's special offers entity, from mvc.entity.village.specialOffers, has its own
        // entry near the end.
        gsonBuilder.registerTypeAdapter(VillageEntity.class, new VillageParser());
        // The Converter suffix on these build parsers means nothing to Gson. What matters is which
        // interfaces the object implements: a JsonDeserializer is used for fromJson, a
        // JsonSerializer for toJson, and a TypeAdapter for both. A deserializer-only adapter
        // leaves toJson of that class to Gson's reflective adapter.
        gsonBuilder.registerTypeAdapter(TownHallAllConstructionsEntity.class, new TownHallAllConstructionsConverter());
        gsonBuilder.registerTypeAdapter(BuildScreenEntity.class, new BuildScreenConverter());
        gsonBuilder.registerTypeAdapter(TownHallHomeEntity.class, new TownHallHomeConverter());
        // The barracks parsers drop the Barracks prefix that their entities carry.
        // HomeScreenDeserializer, RecruitDeserializer, DisbandDeserializer and
        // TrainingsDeserializer are all in the barracks package. DisbandDeserializer here is a
        // different class from DisbandArmyParser in gson.commandcenter.disband, which is
        // registered for DisbandArmyEntity.
        gsonBuilder.registerTypeAdapter(BarracksHomeScreenEntity.class, new HomeScreenDeserializer());
        gsonBuilder.registerTypeAdapter(BarracksRecruitEntity.class, new RecruitDeserializer());
        gsonBuilder.registerTypeAdapter(BarracksDisbandEntity.class, new DisbandDeserializer());
        gsonBuilder.registerTypeAdapter(BarracksTrainingsEntity.class, new TrainingsDeserializer());
        // BarracksUpgradeConverter is the one barracks parser that keeps the entity prefix. Like
        // the build converters, it is picked up by its interfaces, not its name.
        gsonBuilder.registerTypeAdapter(BarracksUpgradeEntity.class, new BarracksUpgradeConverter());
        // Both resource parsers come from gson.resources, a subpackage of this file's package.
        // Their entities are in mvc.entity.resources.
        gsonBuilder.registerTypeAdapter(ResourcesCurrentProvinceEntity.class, new ResourcesCurrentProvinceDeserializer());
        gsonBuilder.registerTypeAdapter(ResourcesAllProvincesEntity.class, new ResourcesAllProvincesDeserializer());
        // FarmsCurrentDeserializer and FarmsEmpireDeserializer come from f.population2, while the
        // Houses parsers on the next two lines come from f.population. All four entities share
        // mvc.entity.population.
        gsonBuilder.registerTypeAdapter(FarmsCurrentEntity.class, new FarmsCurrentDeserializer());
        gsonBuilder.registerTypeAdapter(FarmsEmpireEntity.class, new FarmsEmpireDeserializer());
        gsonBuilder.registerTypeAdapter(HousesCurrentEntity.class, new HousesCurrentParser());
        gsonBuilder.registerTypeAdapter(HousesEmpireEntity.class, new HousesEmpireParser());
        // The map search tab parsers, and most other parsers from f.ac.search further down, pair
        // with entities in mvc.entity.map.search. Searching for these parsers means looking under
        // f.ac, not under a map package.
        gsonBuilder.registerTypeAdapter(MapSearchTabDetailsEntity.class, new MapSearchTabDetailsParser());
        gsonBuilder.registerTypeAdapter(MapSearchTabMyAllianceEntity.class, new MapSearchTabMyAllianceParser());
        gsonBuilder.registerTypeAdapter(MapSearchTabScoutingEntity.class, new MapSearchTabScoutingParser());
        // MapSearchPlayersEntity is one of three similarly named search entities, alongside
        // SearchPlayersEntity (map.search) and SearchPlayerEntity (search). Each has its own
        // parser, and a caller must pass the exact class to get the matching one.
        gsonBuilder.registerTypeAdapter(MapSearchPlayersEntity.class, new MapSearchPlayersParser());
        gsonBuilder.registerTypeAdapter(MapSearchPlayersAndAlliancesEntity.class, new MapSearchPlayersAndAlliancesParser());
        gsonBuilder.registerTypeAdapter(MapSearchIndependentEntity.class, new MapSearchIndependentParser());
        // Personal and shared bookmarks each have their own parser from f.ac.bookmarks, with
        // entities in mvc.entity.map.bookmarks.
        gsonBuilder.registerTypeAdapter(PersonalBookmarksEntity.class, new PersonalBookmarksParser());
        gsonBuilder.registerTypeAdapter(SharedBookmarksEntity.class, new SharedBookmarksParser());
        // These possession parsers come from f.ac.alliancepossessions and their entities from
        // mvc.entity.map.alliance.possessions. Two more entities from the same packages, NpcEntity
        // and BarbarianCampEntity, are registered further down rather than in this group.
        gsonBuilder.registerTypeAdapter(AllianceCastleEntity.class, new AllianceCastleParser());
        gsonBuilder.registerTypeAdapter(InfluenceCastlesEntity.class, new InfluenceCastlesParser());
        gsonBuilder.registerTypeAdapter(RallyPointEntity.class, new RallyPointParser());
        // The three vassal parsers and the tribute parser come from parsers.map.vassal, with
        // entities in mvc.entity.map.vassal.
        gsonBuilder.registerTypeAdapter(MyVassalEntity.class, new MyVassalParser());
        gsonBuilder.registerTypeAdapter(AllyVassalEntity.class, new AllyVassalParser());
        gsonBuilder.registerTypeAdapter(EnemyVassalEntity.class, new EnemyVassalParser());
        // VassalTributeEntity is registered again further down with a second VassalTributeParser
        // object. GsonBuilder.create reverses its factory list, so the latest registration for a
        // type takes precedence; Gson uses the later object and never consults this one. Changing
        // only this entry therefore has no effect on parsing.
        gsonBuilder.registerTypeAdapter(VassalTributeEntity.class, new VassalTributeParser());
        // MyHoldingDialogParser and UnderConstructionParser come from f.ac.personal. Their
        // entities are in mvc.entity.map.personal.possesion, spelled as shown in the imports.
        gsonBuilder.registerTypeAdapter(MyHoldingDialogEntity.class, new MyHoldingDialogParser());
        gsonBuilder.registerTypeAdapter(UnderConstructionEntity.class, new UnderConstructionParser());
        // The registration parsers come from f.login2 and their entities from
        // mvc.entity.login.register. LoginLanguageDeserializer is also in f.login2, but its entity
        // is in mvc.entity.login.language.
        gsonBuilder.registerTypeAdapter(LoginRegistrationUserEntity.class, new LoginRegistrationUserDeserializer());
        gsonBuilder.registerTypeAdapter(LoginRegistrationPassEntity.class, new LoginRegistrationPassDeserializer());
        gsonBuilder.registerTypeAdapter(LoginRegistrationEmailEntity.class,
                new LoginRegistrationEmailDeserializer());
        // Two language entities share mvc.entity.login.language but take parsers from different
        // packages: LoginLanguageEntity uses f.login2, and ChangeLanguageEntity, a few entries
        // down, uses f.login.
        gsonBuilder.registerTypeAdapter(LoginLanguageEntity.class, new LoginLanguageDeserializer());
        // Both parsers here come from f.login. ChooseRealmParser on the following entries is in
        // chooseRealm, paired with mvc.entity.chooseRealm.
        gsonBuilder.registerTypeAdapter(LoginForgotPasswordEntity.class, new LoginForgotPasswordParser());
        gsonBuilder.registerTypeAdapter(EndRealmEntity.class, new EndRealmParser());
        gsonBuilder.registerTypeAdapter(ChooseRealmEntity.class, new ChooseRealmParser());
        // The three temple parsers come from f.temple and their entities from mvc.entity.temple.
        gsonBuilder.registerTypeAdapter(TempleHistoryEntity.class, new TempleHistoryParser());
        gsonBuilder.registerTypeAdapter(TempleChestsEntity.class, new TempleChestsParser());
        gsonBuilder.registerTypeAdapter(TempleChooseGiftEntity.class, new TempleChooseGiftParser());
        // This is the later of the two VassalTributeEntity registrations, so this
        // VassalTributeParser object is the one Gson uses. Removing this entry would leave the
        // earlier one in effect; removing both would leave tribute responses to Gson's reflective
        // adapter.
        gsonBuilder.registerTypeAdapter(VassalTributeEntity.class,
                new VassalTributeParser());
        // RegisterNewPlayerDeserializer is in f.login2 with the other registration parsers,
        // although it is registered apart from them.
        gsonBuilder.registerTypeAdapter(RegisterNewPlayerEntity.class, new RegisterNewPlayerDeserializer());
        gsonBuilder.registerTypeAdapter(ChangeLanguageEntity.class, new ChangeLanguageParser());
        // The settings parsers in this block come from parser.settings, except BlockListParser,
        // which comes from f.blocklist while its entity sits in mvc.entity.settings.blocklist. The
        // babysitter parsers come from parser.settings.babysitters.
        gsonBuilder.registerTypeAdapter(SettingsEntity.class, new SettingsParser());
        gsonBuilder.registerTypeAdapter(ConfirmEmailEntity.class, new ConfirmEmailParser());
        gsonBuilder.registerTypeAdapter(ChangePasswordEntity.class, new ChangePasswordParser());
        gsonBuilder.registerTypeAdapter(BlockListEntity.class, new BlockListParser());
        gsonBuilder.registerTypeAdapter(CouncilOfPrincipalsEntity.class, new CouncilOfPrincipalsParser());
        // The babysitter invite, list and log entities each have a separate parser, so a change to
        // one response shape does not touch the other two.
        gsonBuilder.registerTypeAdapter(BabysittersInviteEntity.class, new BabysittersInviteParser());
        gsonBuilder.registerTypeAdapter(BabysittersEntity.class, new BabysittersParser());
        gsonBuilder.registerTypeAdapter(BabysittersLogEntity.class, new BabysittersLogParser());
        // RelocationParser comes from parser.settings like the other settings entries;
        // OtherSettingsParser from the same package is registered further down.
        gsonBuilder.registerTypeAdapter(RelocationEntity.class, new RelocationParser());
        // GlobalMapDeserializer and GlobalMapImagesDeserializer share f.map with
        // MessageDeserializer near the top of the list and with the Hoi and world boss map
        // deserializers further down.
        gsonBuilder.registerTypeAdapter(GlobalMapEntity.class, new GlobalMapDeserializer());
        gsonBuilder.registerTypeAdapter(GlobalMapImagesEntity.class, new GlobalMapImagesDeserializer());
        // SearchAbandonedDefaultEntity uses MapSearchPlayersParser, the same parser class as
        // MapSearchPlayersEntity above, but gets its own object. Any change to
        // MapSearchPlayersParser reaches both entity types, so both response shapes must still
        // parse after such a change.
        // left out, no file holds this entity and nothing returns it: gsonBuilder.registerTypeAdapter(SearchAbandonedDefaultEntity.class, new MapSearchPlayersParser());
        gsonBuilder.registerTypeAdapter(SearchHoldingsAllianceEntity.class, new SearchHoldingsAllianceParser());
        // SearchRallyPointsEnemyEntity shares SearchHoldingsAllianceParser with
        // SearchHoldingsAllianceEntity on the line above, again as a separate object. A change to
        // that parser class affects both entries.
        // left out, no file holds this entity and nothing returns it: gsonBuilder.registerTypeAdapter(SearchRallyPointsEnemyEntity.class, new SearchHoldingsAllianceParser());
        gsonBuilder.registerTypeAdapter(AnnexScreenDispatcherEntity.class, new AnnexScreenDispatcherParser());
        // The annex parsers come from f.ac.annex with entities in mvc.entity.map.annex.
        // AnnexAnnexEntity pairs with AnnexParser, whose name does not repeat the Annex prefix.
        gsonBuilder.registerTypeAdapter(AnnexTerrainsEntity.class, new AnnexTerrainsParser());
        gsonBuilder.registerTypeAdapter(AnnexModifiersEntity.class, new AnnexModifiersParser());
        gsonBuilder.registerTypeAdapter(AnnexAnnexEntity.class, new AnnexParser());
        gsonBuilder.registerTypeAdapter(AnnexProvinceEntity.class, new AnnexProvinceParser());
        gsonBuilder.registerTypeAdapter(AnnexCityEntity.class, new AnnexCityParser());
        // The found parsers come from f.ac.found and the destroy parsers after them from
        // f.ac.destroy. Class names using Commersial are spelled as they appear in the imports, so
        // searches must use that spelling.
        gsonBuilder.registerTypeAdapter(FoundTerrainsEntity.class, new FoundTerrainsParser());
        gsonBuilder.registerTypeAdapter(FoundColonyEntity.class, new FoundColonyParser());
        gsonBuilder.registerTypeAdapter(FoundModifiersEntity.class, new FoundModifiersParser());
        gsonBuilder.registerTypeAdapter(FoundMilitaryPointEntity.class, new FoundMilitaryPointParser());
        gsonBuilder.registerTypeAdapter(FoundCommersialPointEntity.class, new FoundCommersialPointParser());
        // Each destroy action has its own parser, including DestroyRallyPointParser, although the
        // other rally point entries use RallyPointParser and SendSpiesRallyPointDeserializer.
        gsonBuilder.registerTypeAdapter(DestroyColonyEntity.class, new DestroyColonyParser());
        gsonBuilder.registerTypeAdapter(DestroyMilitaryPointEntity.class, new DestroyMilitaryPointParser());
        gsonBuilder.registerTypeAdapter(DestroyCommersialPointEntity.class, new DestroyCommersialPointParser());
        gsonBuilder.registerTypeAdapter(DestroyRallyPointEntity.class, new DestroyRallyPointParser());
        // FestivalsDeserializer comes from parsers.festivals and TerrainEntityParser, next, from
        // parsers.map.terrain. These are the parsers package, distinct from parser and f.
        gsonBuilder.registerTypeAdapter(FestivalsEntity.class, new FestivalsDeserializer());
        gsonBuilder.registerTypeAdapter(TerrainEntity.class, new TerrainEntityParser());
        // The diamond transfer and donate parsers come from f.diamonds.transfer and
        // f.diamonds.donate, while their entities are under mvc.entity.premium.diamonds.
        gsonBuilder.registerTypeAdapter(DiamondsTransferEntity.class, new DiamondsTransferParser());
        gsonBuilder.registerTypeAdapter(DiamondsDonateEntity.class, new DiamondsDonateParser());
        // Both commerce deserializers come from f.commerce, with entities in mvc.entity.commerce.
        gsonBuilder.registerTypeAdapter(ImperialRoadEntity.class, new ImperialRoadDeserializer());
        gsonBuilder.registerTypeAdapter(RoadsItinerariesEntity.class, new RoadsItinerariesDeserializer());
        // The premium parsers in this block come from the premium package with entities in
        // mvc.entity.premium. More premium entries follow further down: special offer, billing
        // status, redeem, send-to status and vault. RedeemEntity among them comes from
        // mvcfork.entity.premium.
        gsonBuilder.registerTypeAdapter(PremiumHomeEntity.class, new PremiumHomeParser());
        gsonBuilder.registerTypeAdapter(VacantionModEntity.class, new VacantionModParser());
        gsonBuilder.registerTypeAdapter(HolidayProtectionEntity.class, new HolidayProtectionParser());
        gsonBuilder.registerTypeAdapter(PremiumActivateExtendEntity.class, new PremiumActivateExtendParser());
        gsonBuilder.registerTypeAdapter(ResourceCasketsEntity.class, new ResourceCasketsParser());
        gsonBuilder.registerTypeAdapter(TenHoursIncomeEntity.class, new TenHoursIncomeParser());
        gsonBuilder.registerTypeAdapter(FortyEightHoursIncomeEntity.class, new FortyEightHoursIncomeParser());
        // PremiumBuyDiamondsEntity is separate from the diamond transfer and donate entities
        // above, with its own parser in premium.
        gsonBuilder.registerTypeAdapter(PremiumBuyDiamondsEntity.class, new PremiumBuyDiamondsParser());
        // AllianceHomeParser is in the alliance package. The other alliance entries begin with the
        // invite entry a little further down, and most follow later in a long block of alliance
        // registrations.
        gsonBuilder.registerTypeAdapter(AllianceHomeEntity.class, new AllianceHomeParser());
        // The wonder list and single wonder deserializers come from f.wonder with entities in
        // mvc.entity.wonders. RankingWondersEntity, registered with the ranking entries, is a
        // different type with its own parser.
        gsonBuilder.registerTypeAdapter(WondersListEntity.class, new WondersListEntityDeserializer());
        gsonBuilder.registerTypeAdapter(WonderEntity.class, new WonderEntityDeserializer());
        // The market parsers come from parsers.market, with entities in mvc.entity.market.
        gsonBuilder.registerTypeAdapter(MarketSellEntity.class, new MarketSellParser());
        gsonBuilder.registerTypeAdapter(MarketBuyEntity.class, new MarketBuyParser());
        gsonBuilder.registerTypeAdapter(MyOffersEntity.class, new MyOffersParser());
        gsonBuilder.registerTypeAdapter(MerchantEntity.class, new MerchantParser());
        // NpcEntity belongs to mvc.entity.map.alliance.possessions, like the castle and rally
        // point entities registered earlier. EspionageNPCEntity and SendSpiesNPCEntity in the spy
        // block are unrelated types with their own parsers.
        gsonBuilder.registerTypeAdapter(NpcEntity.class,
                new NpcParser());
        // MissionsDeserializer comes from the missions package, while MissionsAllyDeserializer and
        // the other mission detail parsers registered later come from f.missions.personal, with
        // entities in mvc.entity.missions.details.
        gsonBuilder.registerTypeAdapter(MissionsEntity.class, new MissionsDeserializer());
        gsonBuilder.registerTypeAdapter(MissionsAllyEntity.class, new MissionsAllyDeserializer());
        // MapSearchByFilterParser is another f.ac.search parser, registered apart from the other
        // map search tabs.
        gsonBuilder.registerTypeAdapter(MapSearchByFilterEntity.class, new MapSearchByFilterParser());
        // The three parsers here come from gson.search and pair with entities in
        // mvc.entity.search. These are separate from the map.search entities whose names are
        // similar.
        gsonBuilder.registerTypeAdapter(SearchPlayerEntity.class, new SearchPlayerDeserializer());
        gsonBuilder.registerTypeAdapter(SearchAllianceEntity.class, new SearchAllianceDeserializer());
        gsonBuilder.registerTypeAdapter(SearchPlayerAndAllianceEntity.class,
                new SearchPlayerAndAllianceDeserializer());
        // SearchPlayersEntity, from map.search, is distinct from SearchPlayerEntity two entries
        // above, from search. Each is bound to a different parser.
        gsonBuilder.registerTypeAdapter(SearchPlayersEntity.class,
                new SearchPlayersParser());
        // AllyEnemyHoldingsParser is in f.ac.allyenemy, while its entity is in
        // mvc.entity.map.holdingsAllyEnemy.
        gsonBuilder.registerTypeAdapter(AllyEnemyHoldingsEntity.class, new AllyEnemyHoldingsParser());
        // AllianceInviteEntity is a different type from MessagesSystemAllianceInvitationEntity,
        // which is registered with the system messages and uses AllianceInvitationParser from
        // messageparsers.system.
        gsonBuilder.registerTypeAdapter(AllianceInviteEntity.class, new AllianceInviteParser());
        // OtherSettingsParser belongs with the parser.settings entries registered earlier, but
        // sits here among family and profile entries.
        gsonBuilder.registerTypeAdapter(OtherSettingsEntity.class, new OtherSettingsParser());
        // The family tree parsers come from greatpeople.familytree with entities in
        // mvc.entity.greatpeople.familytree. MarryAbroadParser, inside this run, comes instead
        // from f.greatpeoplemarriages. Person, from the same family tree package, is registered
        // near the end.
        gsonBuilder.registerTypeAdapter(FamilyTreeEntity.class, new FamilyTreeParser());
        gsonBuilder.registerTypeAdapter(CourtEntity.class, new CourtParser());
        gsonBuilder.registerTypeAdapter(PendingEntity.class, new PendingParser());
        gsonBuilder.registerTypeAdapter(RelativesEntity.class, new RelativesParser());
        gsonBuilder.registerTypeAdapter(OffspringsEntity.class, new OffspringsParser());
        // MarryAbroadEntity belongs to the marriages packages, as do MarriagesEntity a few entries
        // down and CheckForAppropriatePersonEntity further on. MarryEntity and DoMarryEntity on
        // the next lines belong to familytree.
        gsonBuilder.registerTypeAdapter(MarryAbroadEntity.class, new MarryAbroadParser());
        gsonBuilder.registerTypeAdapter(MarryEntity.class, new MarryParser());
        gsonBuilder.registerTypeAdapter(DoMarryEntity.class, new DoMarryParser());
        // PalaceHomeParser is in greatpeople itself, while MarriagesParser on the next line comes
        // from f.greatpeoplemarriages.
        gsonBuilder.registerTypeAdapter(PalaceHomeEntity.class, new PalaceHomeParser());
        gsonBuilder.registerTypeAdapter(MarriagesEntity.class, new MarriagesParser());
        // ProfileTabParser, GeneralGovernorTabParser and LevelUpParser come from
        // greatpeople.parsers, with entities in mvc.entity.greatpeople.profile.
        // EmperorArchiveParser comes from greatpeople.emperorarchive.
        gsonBuilder.registerTypeAdapter(ProfileTabEntity.class, new ProfileTabParser());
        gsonBuilder.registerTypeAdapter(EmperorArchiveEntity.class, new EmperorArchiveParser());
        gsonBuilder.registerTypeAdapter(GeneralGovernorTabEntity.class, new GeneralGovernorTabParser());
        // MyProfileTabParser and MyProfileUpdateDescriptionParser come from f.profile, with
        // entities in mvc.entity.profile. These are separate from the great people profile tab
        // registered above.
        gsonBuilder.registerTypeAdapter(MyProfileTabEntity.class, new MyProfileTabParser());
        gsonBuilder.registerTypeAdapter(MyProfileUpdateDescriptionEntity.class, new MyProfileUpdateDescriptionParser());
        gsonBuilder.registerTypeAdapter(LevelUpEntity.class, new LevelUpParser());
        // The ranking parsers in this run come from f.ranking. RankingEntity, RankingLeagueEntity
        // and KakaoRankingEntity further down are other types with parsers from f.viber, f.ranking
        // and f.kakao.
        gsonBuilder.registerTypeAdapter(RankingPlayersEntity.class, new RankingPlayersParser());
        gsonBuilder.registerTypeAdapter(RankingPlayersDialogEntity.class, new RankingPlayersDialogParser());
        gsonBuilder.registerTypeAdapter(RankingAlliancesEntity.class, new RankingAlliancesParser());
        gsonBuilder.registerTypeAdapter(RankingAlliancesDialogEntity.class, new RankingAlliancesDialogParser());
        gsonBuilder.registerTypeAdapter(RankingWondersEntity.class, new RankingWondersDeserializer());
        gsonBuilder.registerTypeAdapter(RankingSearchAllianceEntity.class, new RankingSearchAllianceDeserializer());
        // GovernorsParser and GeneralsInDefenseParser, and the select variants below, come from
        // f.greatpeopledefense. Their entities live in mvc.entity.greatpeople.generalsindefense.
        gsonBuilder.registerTypeAdapter(GovernorsEntity.class, new GovernorsParser());
        gsonBuilder.registerTypeAdapter(GeneralsInDefenseEntity.class, new GeneralsInDefenseParser());
        // MissionsPersonalDeserializer and MissionDetailsDeserializer come from
        // f.missions.personal. Their entities are in mvc.entity.missions.details, not in a
        // personal package.
        gsonBuilder.registerTypeAdapter(MissionsPersonalEntity.class, new MissionsPersonalDeserializer());
        gsonBuilder.registerTypeAdapter(MissionDetailsEntity.class, new MissionDetailsDeserializer());
        gsonBuilder.registerTypeAdapter(SelectGovernorEntity.class, new SelectGovernorParser());
        gsonBuilder.registerTypeAdapter(SelectGeneralInDefenseEntity.class, new SelectGeneralInDefenseParser());
        // CommandCenterDeserializer comes from parser.commandcenter. The three attack
        // deserializers come from parser.commandcenter.attack and are registered at different
        // points in this block.
        gsonBuilder.registerTypeAdapter(CommandCenterEntity.class, new CommandCenterDeserializer());
        gsonBuilder.registerTypeAdapter(AttackEntity.class, new AttackDeserializer());
        // MissionCancelDeserializer and MissionsAllianceDeserializer continue the
        // f.missions.personal group, registered apart from it.
        gsonBuilder.registerTypeAdapter(MissionCancelEntity.class, new MissionCancelDeserializer());
        gsonBuilder.registerTypeAdapter(MissionsAllianceEntity.class, new MissionsAllianceDeserializer());
        // The espionage parsers in this block come from commandcenter.spy.parser, with entities in
        // mvc.entity.commandcenter.spy.
        gsonBuilder.registerTypeAdapter(EspionageAllTabEntity.class, new EspionageAllTabParser());
        gsonBuilder.registerTypeAdapter(SendSpiesProvinceEntity.class, new SendSpiesProvinceParser());
        // SendCampaignParser comes from gson.commandcenter.campaign. Several command center
        // parsers live under this file's gson package rather than under parser.commandcenter.
        gsonBuilder.registerTypeAdapter(SendCampaignEntity.class, new SendCampaignParser());
        gsonBuilder.registerTypeAdapter(EspionageEntity.class, new EspionageParser());
        // AggressorsDeserializer is in parser.commandcenter.aggressors; AttackGeneralDeserializer
        // on the next line is in parser.commandcenter.attack.
        gsonBuilder.registerTypeAdapter(AggressorsEntity.class, new AggressorsDeserializer());
        gsonBuilder.registerTypeAdapter(AttackGeneralEntity.class, new AttackGeneralDeserializer());
        // The five move army parsers come from gson.commandcenter.movearmy and are each bound to
        // their own entity, so the current, holdings, move and armies responses are parsed
        // independently.
        gsonBuilder.registerTypeAdapter(MoveArmyCurrentEntity.class, new MoveArmyCurrentParser());
        gsonBuilder.registerTypeAdapter(MoveArmyCurrentHoldingsEntity.class, new MoveArmyCurrentHoldingsParser());
        gsonBuilder.registerTypeAdapter(MoveArmyCurrentMoveEntity.class, new MoveArmyCurrentMoveParser());
        gsonBuilder.registerTypeAdapter(MoveArmyHoldingsEntity.class, new MoveArmyHoldingsParser());
        gsonBuilder.registerTypeAdapter(MoveArmyArmiesEntity.class, new MoveArmyArmiesParser());
        // AttackStep2Entity is registered separately from AttackEntity and AttackGeneralEntity;
        // all three parsers come from parser.commandcenter.attack.
        gsonBuilder.registerTypeAdapter(AttackStep2Entity.class, new AttackStep2Deserializer());
        // DeploymentParser comes from gson.commandcenter.deployment; the two capitulation parsers
        // come from gson.commandcenter.capitulation.
        gsonBuilder.registerTypeAdapter(DeploymentEntity.class, new DeploymentParser());
        gsonBuilder.registerTypeAdapter(CapitulationEntity.class, new CapitulationParser());
        gsonBuilder.registerTypeAdapter(CapitulationHistoryEntity.class, new CapitulationHistoryParser());
        // From here the spy entries resume: counter espionage, holding, retreat, infiltrate, last
        // report and mass espionage, all from commandcenter.spy.parser.
        gsonBuilder.registerTypeAdapter(CounterEspionageEntity.class, new CounterEspionageParser());
        gsonBuilder.registerTypeAdapter(EspionageHoldingEntity.class, new EspionageHoldingParser());
        gsonBuilder.registerTypeAdapter(RetreatSpiesEntity.class, new RetreatSpiesParser());
        gsonBuilder.registerTypeAdapter(InfiltrateSpiesEntity.class, new InfiltrateSpiesParser());
        gsonBuilder.registerTypeAdapter(EspionageLastReportEntity.class, new EspionageLastReportParser());
        // The mass espionage player and alliance entities use separate parsers, even though both
        // come from the same parser package.
        gsonBuilder.registerTypeAdapter(MassEspionagePlayerEntity.class, new MassEspionagePlayerParser());
        gsonBuilder.registerTypeAdapter(MassEspionageAllianceEntity.class, new MassEspionageAllianceParser());
        // SendSpiesNpcParser is spelled Npc while its entity is spelled NPC, so a search by name
        // must try both forms.
        gsonBuilder.registerTypeAdapter(SendSpiesNPCEntity.class, new SendSpiesNpcParser());
        // SendSpiesRallyPointDeserializer is imported from the entity package
        // org.pelrirel.android.v6.mvc.entity.commandcenter.spy, not from a parser package
        // like its neighbours. Moving or renaming it means changing that import.
        gsonBuilder.registerTypeAdapter(SendSpiesRallyPointEntity.class, new SendSpiesRallyPointDeserializer());
        // EspionageNPCParser, EspionageAllianceParser and EspionageAllianceHoldingParser continue
        // the commandcenter.spy.parser group.
        gsonBuilder.registerTypeAdapter(EspionageNPCEntity.class, new EspionageNPCParser());
        gsonBuilder.registerTypeAdapter(EspionageAllianceEntity.class, new EspionageAllianceParser());
        gsonBuilder.registerTypeAdapter(EspionageAllianceHoldingEntity.class, new EspionageAllianceHoldingParser());
        // SpyReportDeserializer comes from f.spyreport, and SpyReportEntity from
        // mvc.entity.commandcenter.spy.report, not from the spy parser packages around it.
        gsonBuilder.registerTypeAdapter(SpyReportEntity.class, new SpyReportDeserializer());
        // EspionageCastleParser and EspionageScoutingParser close the run of spy screen parsers.
        // The smaller spy types SpyMission, SpyUser and HoldingItem are registered near the end.
        gsonBuilder.registerTypeAdapter(EspionageCastleEntity.class, new EspionageCastleParser());
        gsonBuilder.registerTypeAdapter(EspionageScoutingEntity.class, new EspionageScoutingParser());
        // The taxes and happiness deserializers come from f.economy, with entities in
        // mvc.entity.economy.
        gsonBuilder.registerTypeAdapter(EconomyTaxesEntity.class, new EconomyTaxesDeserializer());
        gsonBuilder.registerTypeAdapter(EconomyHappinessEntity.class, new EconomyHappinessDeserializer());
        // DonateArmyParser and DisbandArmyParser come from gson.commandcenter.donate and
        // gson.commandcenter.disband. They are distinct from the barracks DisbandDeserializer
        // registered earlier.
        gsonBuilder.registerTypeAdapter(DonateArmyEntity.class, new DonateArmyParser());
        gsonBuilder.registerTypeAdapter(DisbandArmyEntity.class, new DisbandArmyParser());
        // LoansTabDeserializer and DepositsTabDeserializer are in the bank package; their entities
        // add a Bank prefix the parser names lack.
        gsonBuilder.registerTypeAdapter(BankLoansTabEntity.class, new LoansTabDeserializer());
        gsonBuilder.registerTypeAdapter(BankDepositsTabEntity.class, new DepositsTabDeserializer());
        // The depot station parsers use a Mapper suffix and come from f.depotstation. To Gson they
        // are adapters like any other and are chosen by their interfaces.
        gsonBuilder.registerTypeAdapter(DepotStationTransportEntity.class, new DepotStationTransportMapper());
        gsonBuilder.registerTypeAdapter(DepotStationGoldTransferEntity.class, new DepotStationGoldTransferMapper());
        // The throne hall parsers here come from f.thronehall and its army, battles and economy
        // subpackages. The evolution and special resources parsers come from gson.thronehall
        // instead.
        gsonBuilder.registerTypeAdapter(ThroneHallEntity.class, new ThroneHallParser());
        gsonBuilder.registerTypeAdapter(ThroneHallArmyEntity.class, new ThroneHallArmyParser());
        gsonBuilder.registerTypeAdapter(ThroneHallBattlesEntity.class, new ThroneHallBattlesParser());
        // This call is split across lines only for length; it registers the current holding
        // economy entity like any one-line entry.
        gsonBuilder
                .registerTypeAdapter(ThroneHallEconomyCurrentHoldingEntity.class,
                        new ThroneHallEconomyCurrentHoldingParser());
        gsonBuilder.registerTypeAdapter(ThroneHallEconomyWholeEmpireEntity.class,
                new ThroneHallEconomyWholeEmpireParser());
        // ThroneHallSpecialResourcesParser comes from gson.thronehall.specialresources. The
        // evolution entry from gson.thronehall.evolution is registered much later, with the tech
        // tree entries.
        gsonBuilder.registerTypeAdapter(ThroneHallSpecialResourcesEntity.class, new ThroneHallSpecialResourcesParser());
        // MessagesHomeParser comes from messageparsers and is bound to MessagesHomeViewEntity; the
        // parser name lacks the View part.
        gsonBuilder.registerTypeAdapter(MessagesHomeViewEntity.class, new MessagesHomeParser());
        // The three military report parsers come from f.militaryreport, with entities in
        // mvc.entity.militaryreport, and are each registered on their own line.
        gsonBuilder.registerTypeAdapter(MilitaryReportResultEntity.class, new MilitaryReportResultParser());
        gsonBuilder.registerTypeAdapter(MilitaryReportArmiesEntity.class, new MilitaryReportArmiesParser());
        gsonBuilder.registerTypeAdapter(MilitaryReportGeneralsEntity.class, new MilitaryReportGeneralsParser());
        // MessagesPrivateParser comes from messageparsers. The private conversation parser from
        // the same package is registered a few entries later, after the quest entries.
        gsonBuilder.registerTypeAdapter(MessagesPrivateEntity.class, new MessagesPrivateParser());
        // QuestsParser and QuestNavigationParser come from f.quests. The achievements parsers from
        // the same package are registered near the end.
        gsonBuilder.registerTypeAdapter(QuestsEntity.class, new QuestsParser());
        gsonBuilder.registerTypeAdapter(QuestNavigationEntity.class, new QuestNavigationParser());
        gsonBuilder.registerTypeAdapter(MessagesPrivateConversationEntity.class,
                new MessagesPrivateConversationParser());
        // The politics parsers come from subpackages of f.politics (activewars, endedwars,
        // battlesoftheday, influencerange). Both war entities, however, are in
        // mvc.entity.politics.wars. WarriorOfTheDayParser from battlesoftheday is registered near
        // the end.
        gsonBuilder.registerTypeAdapter(PoliticsActiveWarsEntity.class, new PoliticsActiveWarsParser());
        gsonBuilder.registerTypeAdapter(PoliticsEndedWarsEntity.class, new PoliticsEndedWarsParser());
        gsonBuilder.registerTypeAdapter(PoliticsBattlesOfTheDayEntity.class, new PoliticsBattlesOfTheDayParser());
        gsonBuilder.registerTypeAdapter(PoliticsInfluenceRangeEntity.class, new PoliticsInfluenceRangeParser());
        // The two system message parsers here come from messageparsers.system. Most other system
        // message entries, each for one message kind, are registered in the run below.
        gsonBuilder.registerTypeAdapter(MessagesSystemEntity.class, new MessagesSystemParser());
        gsonBuilder.registerTypeAdapter(MessagesSystemCategoryEntity.class, new MessagesSystemCategoryParser());
        // NotebookListParser and NotebookParser come from messageparsers.notebook, with entities
        // in mvc.entity.messages.notebook.
        gsonBuilder.registerTypeAdapter(NotebookListEntity.class, new NotebookListParser());
        gsonBuilder.registerTypeAdapter(NotebookEntity.class, new NotebookParser());
        // CheckForAppropriatePersonParser comes from f.greatpeoplemarriages, although it is
        // registered among message entries.
        gsonBuilder.registerTypeAdapter(CheckForAppropriatePersonEntity.class,
                new CheckForAppropriatePersonParser());
        // From here the system message entities keep the MessagesSystem prefix, while several
        // parsers, such as AutomobilizedArmyParser, drop it. Searching by entity name alone will
        // not find the parser.
        gsonBuilder.registerTypeAdapter(MessagesSystemAutomobilizedArmyEntity.class,
                new AutomobilizedArmyParser());
        // ActivityLogDeserializer comes from f.diary, with its entity in mvc.entity.diary.
        gsonBuilder.registerTypeAdapter(ActivityLogEntity.class, new ActivityLogDeserializer());
        // TribuneAnnouncementsParser comes from f.tribuneannouncements, while its entity is in
        // mvc.entity.messages.tribuneAnnouncements.
        gsonBuilder.registerTypeAdapter(TribuneAnnouncementsEntity.class, new TribuneAnnouncementsParser());
        // The alliance donation, alliance army arrival and army arrival message parsers come from
        // messageparsers.system. Each system message kind is bound to its own entity class.
        gsonBuilder.registerTypeAdapter(MessagesSystemAllianceDonationEntity.class,
                new AllianceDonationParser());
        gsonBuilder.registerTypeAdapter(MessagesSystemAllianceArmyArrivalEntity.class,
                new AllianceArmyArrivalParser());
        gsonBuilder.registerTypeAdapter(MessagesSystemArmyArrivalEntity.class,
                new ArmyArrivalParser());
        // MessagesSystemExpansionParser is one of the system parsers that keeps the MessagesSystem
        // prefix.
        gsonBuilder.registerTypeAdapter(MessagesSystemExpansionEntity.class,
                new MessagesSystemExpansionParser());
        // BabysitInvitationParser handles a system message entity and is separate from the
        // settings BabysittersInviteParser registered earlier.
        gsonBuilder.registerTypeAdapter(MessagesSystemBabysitInvitationEntity.class,
                new BabysitInvitationParser());
        gsonBuilder.registerTypeAdapter(MessagesSystemAllianceRelationsEntity.class,
                new AllianceRelationsParser());
        gsonBuilder.registerTypeAdapter(MessagesSystemAllianceInvitationEntity.class,
                new AllianceInvitationParser());
        // StartFreeWarEntity sits in mvc.entity.messages.system like the others but has no
        // MessagesSystem prefix.
        gsonBuilder.registerTypeAdapter(StartFreeWarEntity.class,
                new StartFreeWarParser());
        // The unsuccessful dynasty espionage entity is a system message type and is unrelated to
        // the espionage parsers in the command center block.
        gsonBuilder.registerTypeAdapter(MessagesSystemUnsuccessfulDynastyEspionageEntity.class,
                new MessagesSystemUnsuccessfulDynastyEspionageParser());
        gsonBuilder.registerTypeAdapter(MessagesSystemBreakDynastyPeaceEntity.class,
                new BreakDynastyPeaceParser());
        // From here most alliance screens are registered. Member parsers come from
        // alliance.members, description parsers from alliance.description, and treasury parsers
        // from f.alliance.treasury.
        gsonBuilder.registerTypeAdapter(AllianceMembersEntity.class, new AllianceMembersDeserializer());
        gsonBuilder.registerTypeAdapter(AllianceDescriptionEntity.class, new AllianceDescriptionDeserializer());
        gsonBuilder.registerTypeAdapter(AllianceDescriptionEditEntity.class, new AllianceDescriptionEditDeserializer());
        // The treasury donate tab and all donations tab parsers come from f.alliance.treasury,
        // while their entities are in mvc.entity.alliance.treasury.
        gsonBuilder.registerTypeAdapter(AllianceTreasuryDonateTabEntity.class, new AllianceTreasuryDonateTabParser());
        gsonBuilder.registerTypeAdapter(AllianceTreasuryAllDonationsTabEntity.class,
                new AllianceTreasuryAllDonationsTabParser());
        // InventoryChestTabParser comes from f.inventory and sits among alliance entries.
        // ClaimedChestParser and InventoryItemsTabParser from the same package are registered
        // elsewhere in the list.
        gsonBuilder.registerTypeAdapter(InventoryChestTabEntity.class, new InventoryChestTabParser());
        gsonBuilder.registerTypeAdapter(AllianceMemberEconomyEntity.class, new AllianceMemberEconomyDeserializer());
        // The two diplomacy deserializers come from alliance.diplomacy. SetStandingDeserializer
        // from the same package is registered a few entries below.
        gsonBuilder.registerTypeAdapter(AllianceDiplomacyCurrentEntity.class, new AllianceDiplomacyCurrentDeserializer());
        gsonBuilder.registerTypeAdapter(AllianceDiplomacyReceivedSentEntity.class,
                new AllianceDiplomacyReceivedSentDeserializer());
        // The diamond treasury parsers come from f.alliance.treasury.diamonds and are spread over
        // several entries here: quotas, actions, diamond log and total.
        gsonBuilder.registerTypeAdapter(AllianceDiamondTreasuryQuotasTabEntity.class,
                new AllianceDiamondTreasuryQuotasTabParser());
        gsonBuilder.registerTypeAdapter(AllianceDiamondTreasuryActionsTabEntity.class,
                new AllianceDiamondTreasuryActionsTabParser());
        gsonBuilder.registerTypeAdapter(SetStandingEntity.class, new SetStandingDeserializer());
        // AvailablePositionsDeserializer comes from alliance.members, like the other member
        // deserializers.
        gsonBuilder.registerTypeAdapter(AvailablePositionsEntity.class, new AvailablePositionsDeserializer());
        gsonBuilder.registerTypeAdapter(ClaimedChestEntity.class, new ClaimedChestParser());
        gsonBuilder.registerTypeAdapter(AllianceDiamondTreasuryDiamondLogEntity.class,
                new AllianceDiamondTreasuryDiamondLogParser());
        // AllianceMemberAmiesEntity and its deserializer are spelled as shown; both come from the
        // alliance.members packages.
        gsonBuilder.registerTypeAdapter(AllianceMemberAmiesEntity.class, new AllianceMemberAmiesDeserializer());
        gsonBuilder.registerTypeAdapter(AllianceMemberAssignToGroupEntity.class,
                new AllianceMemberAssignToGroupDeserializer());
        // The tax log and tax change deserializers come from gson.alliance.tax, a subpackage of
        // this file's package, rather than from alliance.
        gsonBuilder.registerTypeAdapter(AllianceTaxLogEntity.class, new AllianceTaxLogDeserializer());
        gsonBuilder.registerTypeAdapter(AllianceTaxChangeEntity.class, new AllianceTaxChangeDeserializer());
        gsonBuilder.registerTypeAdapter(AllianceDiamondTreasuryTotalEntity.class,
                new AllianceDiamondTreasuryTotalParser());
        // AllianceMemberBattlesDeserializer comes from alliance.members; the split across two
        // lines does not change the registration.
        gsonBuilder
                .registerTypeAdapter(AllianceMemberBattlesEntity.class, new AllianceMemberBattlesDeserializer());
        // CreateAllianceParser comes from alliance.createalliance. CreateJoinAllianceParser from
        // the same package is registered near the end with an entity from
        // mvcfork.entity.alliance.createalliance.
        gsonBuilder.registerTypeAdapter(CreateAllianceEntity.class, new CreateAllianceParser());
        // AllianceArmyDonationsParser comes from alliance.armydonations.
        gsonBuilder.registerTypeAdapter(AllianceArmyDonationsEntity.class, new AllianceArmyDonationsParser());
        // AllianceWarsParser and WarBattlesParser come from f.alliance.wars and are registered a
        // few entries apart.
        gsonBuilder.registerTypeAdapter(AllianceWarsEntity.class, new AllianceWarsParser());
        // The alliance poll parsers come from gson.alliance.polls. PollsEntity, registered further
        // down with PollsParser from the polls package, is a different type.
        gsonBuilder
                .registerTypeAdapter(AlliancePollsCurrentTabEntity.class, new AlliancePollsCurrentTabDeserializer());
        gsonBuilder.registerTypeAdapter(AlliancePollsArchiveTabEntity.class,
                new AlliancePollsArchiveTabDeserializer());
        // AllianceStatisticsDeserializer comes from gson.alliance.statistics;
        // AllianceElectionsDeserializer on the next line comes from alliance.elections.
        gsonBuilder.registerTypeAdapter(AllianceStatisticsEntity.class, new AllianceStatisticsDeserializer());
        gsonBuilder.registerTypeAdapter(AllianceElectionsEntity.class, new AllianceElectionsDeserializer());
        gsonBuilder.registerTypeAdapter(WarBattlesEntity.class, new WarBattlesParser());
        // RetreatAllSpiesParser is a spy parser from commandcenter.spy.parser, registered apart
        // from RetreatSpiesParser.
        gsonBuilder.registerTypeAdapter(RetreatAllSpiesEntity.class, new RetreatAllSpiesParser());
        // The single poll load deserializer completes the three gson.alliance.polls entries.
        gsonBuilder.registerTypeAdapter(AlliancePollsSinglePollLoadEntity.class,
                new AlliancePollsSinglePollLoadDeserializer());
        // The news deserializers come from f.news, with entities in mvc.entity.news. Current,
        // archive list, mark-as-read and archive each have their own parser.
        gsonBuilder.registerTypeAdapter(NewsCurrentEntity.class, new NewsCurrentDeserializer());
        gsonBuilder.registerTypeAdapter(NewsArchiveListEntity.class, new NewsArchiveListDeserializer());
        gsonBuilder.registerTypeAdapter(MarkAsReadEntity.class, new MarkAsReadDeserializer());
        gsonBuilder.registerTypeAdapter(NewsArchiveEntity.class, new NewsArchiveDeserializer());
        // The ticket parsers come from gson.tavern. TavernHomeMenuParser from the same package is
        // registered later.
        gsonBuilder.registerTypeAdapter(TavernLoadBuyTicketsEntity.class, new TavernLoadBuyTicketsParser());
        gsonBuilder.registerTypeAdapter(TavernCurrentTicketsEntity.class, new TavernCurrentTicketsParser());
        gsonBuilder.registerTypeAdapter(TavernOldTicketsEntity.class, new TavernOldTicketsParser());
        // AllianceMemberGroupsDeserializer is the last alliance.members parser, registered apart
        // from the rest.
        gsonBuilder.registerTypeAdapter(AllianceMemberGroupsEntity.class, new AllianceMemberGroupsDeserializer());
        // BuildScreenPricesConverter comes from the build package with the other build converters
        // registered near the top.
        gsonBuilder.registerTypeAdapter(BuildScreenPricesEntity.class, new BuildScreenPricesConverter());
        // GuestRegisterParser comes from f.login, with its entity in mvc.entity.login.
        gsonBuilder.registerTypeAdapter(GuestRegisterEntity.class, new GuestRegisterParser());
        // ArmyMovePartSuccessParser is a messageparsers.system parser, registered away from the
        // other system messages.
        gsonBuilder.registerTypeAdapter(MessagesSystemArmyMovePartSuccessEntity.class,
                new ArmyMovePartSuccessParser());
        // PollsParser comes from the polls package and is bound to PollsEntity, not to any of the
        // alliance poll entities.
        gsonBuilder.registerTypeAdapter(PollsEntity.class, new PollsParser());
        // BarbarianCampParser comes from f.ac.alliancepossessions, the same package as the castle,
        // rally point and NPC parsers registered earlier.
        gsonBuilder.registerTypeAdapter(BarbarianCampEntity.class,
                new BarbarianCampParser());
        // PremiumSpecialOfferParser and BillingStatusParser come from premium, registered apart
        // from the earlier premium block.
        gsonBuilder.registerTypeAdapter(PremiumSpecialOfferEntity.class, new PremiumSpecialOfferParser());
        gsonBuilder.registerTypeAdapter(BillingStatusEntity.class, new BillingStatusParser());
        // ThreatDeserializer comes from the barbarians package and is bound to
        // BarbarianThreatEntity. SpecialOfferClaimedDeserializer from the same package is
        // registered later.
        gsonBuilder.registerTypeAdapter(BarbarianThreatEntity.class, new ThreatDeserializer());
        // BuildingInfoConverter comes from the build package like the other Converter entries.
        gsonBuilder.registerTypeAdapter(BuildingInfoEntity.class, new BuildingInfoConverter());
        // SimpleResourcesParser and RequestResultParser come from f.common.
        // RequestSuccessfullResultParser from the same package is registered near the end for a
        // separate entity class.
        gsonBuilder.registerTypeAdapter(SimpleResourcesEntity.class, new SimpleResourcesParser());
        gsonBuilder.registerTypeAdapter(RequestResultEntity.class, new RequestResultParser());
        // The wheel of fortune parsers use a Mapper suffix and come from f.dailyquests.
        // DailyQuestsMapper from that package is registered a few entries below.
        gsonBuilder.registerTypeAdapter(WheelOfFortuneEntity.class, new WheelOfFortuneMapper());
        gsonBuilder.registerTypeAdapter(WheelOfFortuneSpinEntity.class, new WheelOfFortuneSpinMapper());
        // WorldBossEntityDeserializer comes from f.worldboss, while WorldBossMapDeserializer on
        // the next line comes from f.map. ScoutingAttackEntityDeserializer from f.worldboss is
        // registered later.
        gsonBuilder.registerTypeAdapter(WorldBossEntity.class, new WorldBossEntityDeserializer());
        gsonBuilder.registerTypeAdapter(WorldBossMapEntity.class, new WorldBossMapDeserializer());
        // FyberDeserializer comes from parsers.fyber, with its entity in mvc.entity.fyber.
        gsonBuilder.registerTypeAdapter(FyberEntity.class, new FyberDeserializer());
        // SpecialEventDeserializer comes from f.events, while the EventEntity entry near the end
        // uses f.event (singular) for its deserializer.
        gsonBuilder.registerTypeAdapter(SpecialEventEntity.class, new SpecialEventDeserializer());
        // TavernHomeMenuParser is the fourth gson.tavern parser.
        gsonBuilder.registerTypeAdapter(TavernHomeMenuEntity.class, new TavernHomeMenuParser());
        // DailyQuestsMapper comes from f.dailyquests, with its entity in mvc.entity.dailyquests.
        gsonBuilder.registerTypeAdapter(DailyQuestsEntity.class, new DailyQuestsMapper());
        // LevelInfo carries no Entity suffix, and its deserializer comes from f.ranking. Like the
        // other building-block types, its adapter only applies where Gson itself is asked for a
        // LevelInfo.
        gsonBuilder.registerTypeAdapter(LevelInfo.class, new LevelInfoDeserializer());
        // The simulator parsers come from simulator.json, while their entities are in
        // mvc.entity.commandcenter.simulator. InventoryItemsTabParser from f.inventory sits in the
        // middle of this run.
        gsonBuilder.registerTypeAdapter(SimulatorEntity.class, new SimulatorParser());
        gsonBuilder.registerTypeAdapter(ArmyInfoEntity.class, new ArmyInfoParser());
        gsonBuilder.registerTypeAdapter(InventoryItemsTabEntity.class, new InventoryItemsTabParser());
        gsonBuilder.registerTypeAdapter(GeneralInfoEntity.class, new GeneralInfoParser());
        gsonBuilder.registerTypeAdapter(SimulationEntity.class, new SimulationParser());
        // The help parsers come from f.help and are spread out: ask player questions, view ticket
        // and help home here, with contact us and FAQ registered later.
        gsonBuilder.registerTypeAdapter(AskPlayerQuestionsEntity.class,
                new AskPlayerQuestionsParser());
        gsonBuilder.registerTypeAdapter(ViewTicketEntity.class, new ViewTicketParser());
        gsonBuilder.registerTypeAdapter(HelpHomeEntity.class, new HelpHomeParser());
        // The tech calculator and tech tree parsers come from gson.techTree. Their entities are in
        // mvc.entity.techTree.caclulator and mvc.entity.techTree.tree, package names spelled as
        // shown.
        gsonBuilder.registerTypeAdapter(TechCalcEntity.class, new TechCalcParser());
        gsonBuilder.registerTypeAdapter(TechCalcCalculationEntity.class, new TechCalcCalculationParser());
        gsonBuilder.registerTypeAdapter(TechTreeTabEntity.class, new TechTreeTabParser());
        gsonBuilder.registerTypeAdapter(TechTreeEntity.class, new TechTreeParser());
        gsonBuilder.registerTypeAdapter(TechTreeRequirementsEntity.class, new TechTreeRequirementsParser());
        // ThroneHallEvolutionParser comes from gson.thronehall.evolution and is registered here,
        // away from the other throne hall entries.
        gsonBuilder.registerTypeAdapter(ThroneHallEvolutionEntity.class, new ThroneHallEvolutionParser());
        // ContactUsParser comes from f.help like the help entries above.
        gsonBuilder.registerTypeAdapter(ContactUsEntity.class, new ContactUsParser());
        // RankingParser, from f.viber, is bound to RankingEntity from mvc.entity.viber. It is
        // separate from the f.ranking parsers despite the shared word.
        gsonBuilder.registerTypeAdapter(RankingEntity.class, new RankingParser());
        // The invite progress, invite friend, message and challenge parsers also come from
        // f.viber, with entities in mvc.entity.viber.
        gsonBuilder.registerTypeAdapter(InviteProgressEntity.class, new InviteProgressParser());
        gsonBuilder.registerTypeAdapter(InviteFriendEntity.class, new InviteFriendParser());
        gsonBuilder.registerTypeAdapter(ViberMessageEntity.class, new ViberMessageParser());
        gsonBuilder.registerTypeAdapter(ChallengeFriendEntity.class, new ChallengeFriendParser());
        // AchievementsParser reads the achievements screen entity; the next entry registers a
        // separate adapter for its nested AchievementItem type.
        gsonBuilder.registerTypeAdapter(AchievementsEntity.class, new AchievementsParser());
        // AchievementItem is a nested class of AchievementsEntity, so its key is written with the
        // outer class name. Its deserializer runs only when Gson itself resolves an
        // AchievementItem, not when a parser reads the JSON tree by hand.
        gsonBuilder.registerTypeAdapter(AchievementsEntity.AchievementItem.class, new AchievementItemDeserializer());
        // FLAAnimationEntity and its deserializer come from the same package,
        // animation.flashanimation, unlike most entries, where entity and parser live in separate
        // trees.
        gsonBuilder.registerTypeAdapter(FLAAnimationEntity.class, new FLAAnimationEntityDeserializer());
        // ShopHotParser, ShopRegularParser, ShopItemDeserializer and ImperialItemDeserializer come
        // from f.shop. ImperialItem itself lives in mvc.entity.inventory.
        gsonBuilder.registerTypeAdapter(ShopHotEntity.class, new ShopHotParser());
        gsonBuilder.registerTypeAdapter(ShopRegularEntity.class, new ShopRegularParser());
        // ShopItem and ImperialItem are element types with no Entity suffix. Their adapters apply
        // wherever Gson resolves them, including through a deserialization context.
        gsonBuilder.registerTypeAdapter(ShopItem.class, new ShopItemDeserializer());
        gsonBuilder.registerTypeAdapter(ImperialItem.class, new ImperialItemDeserializer());
        // ImperialItemsBaseParser comes from f.inventory, while the single ImperialItem adapter on
        // the previous line comes from f.shop.
        gsonBuilder.registerTypeAdapter(ImperialItemsBaseEntity.class, new ImperialItemsBaseParser());
        // GreatManParser and CreatedManParser come from greatpeople.creategreatepeople, spelled as
        // shown, with entities in mvc.entity.greatpeople.creategreatepeople.
        gsonBuilder.registerTypeAdapter(GreatManEntity.class, new GreatManParser());
        gsonBuilder.registerTypeAdapter(CreatedManEntity.class, new CreatedManParser());
        // The online reward parsers come from f.onlinereward, while their entities are in
        // mvc.entity.onlineReward, with different capitalization.
        gsonBuilder.registerTypeAdapter(OnlineRewardEntity.class, new OnlineRewardParser());
        gsonBuilder.registerTypeAdapter(OnlineClaimedRewardEntity.class, new OnlineClaimedRewardParser());
        // TermsOfUseParser comes from parser.settings, registered apart from the other settings
        // entries.
        gsonBuilder.registerTypeAdapter(TermsOfUseEntity.class, new TermsOfUseParser());
        // HoiDeserializer comes from f.map and is bound to HoiEntity from mvc.entity.map.
        gsonBuilder.registerTypeAdapter(HoiEntity.class, new HoiDeserializer());
        // The create/join and apply entries take their entities from mvcfork.entity rather than
        // mvc.entity. Their parsers come from alliance.createalliance and alliance.apply.
        gsonBuilder.registerTypeAdapter(CreateJoinAllianceEntity.class, new CreateJoinAllianceParser());
        gsonBuilder.registerTypeAdapter(ApplyFormEntity.class, new ApplyFormParser());
        gsonBuilder.registerTypeAdapter(CandidatesEntity.class, new CandidatesParser());
        gsonBuilder.registerTypeAdapter(CandidateLogEntity.class, new CandidateLogParser());
        // SpecialOfferClaimedDeserializer comes from barbarians and is bound to
        // BarbarianSpecialOfferClaimedEntity, a name the parser shortens.
        gsonBuilder.registerTypeAdapter(BarbarianSpecialOfferClaimedEntity.class,
                new SpecialOfferClaimedDeserializer());
        // GovernmentsDeserializer comes from parsers.governments.
        // GovernmentsBonusEffectsDeserializer from the same package is registered near the end.
        gsonBuilder.registerTypeAdapter(GovernmentsEntity.class, new GovernmentsDeserializer());
        // The three BM parsers come from f.shop, with entities in mvcfork.entity.shop.
        gsonBuilder.registerTypeAdapter(BMResourceEntity.class, new BMResourceParser());
        gsonBuilder.registerTypeAdapter(BMUnitsEntity.class, new BMUnitsParser());
        gsonBuilder.registerTypeAdapter(BMHealerEntity.class, new BMHealerParser());
        // SpecialOffersParser comes from f.specialoffers and is bound to an entity in
        // mvc.entity.village.specialOffers. WinterOfferEntity and PremiumSpecialOfferEntity are
        // other offer types with their own parsers.
        gsonBuilder.registerTypeAdapter(SpecialOffersEntity.class, new SpecialOffersParser());
        // RedeemParser comes from premium, while RedeemEntity comes from mvcfork.entity.premium.
        gsonBuilder.registerTypeAdapter(RedeemEntity.class, new RedeemParser());
        // FAQParser is the last f.help parser.
        gsonBuilder.registerTypeAdapter(FAQEntity.class, new FAQParser());
        // RankingLeagueParser comes from f.ranking and is registered apart from the other ranking
        // entries.
        gsonBuilder.registerTypeAdapter(RankingLeagueEntity.class, new RankingLeagueParser());
        // SendToActelStatusParser comes from premium, with its entity in mvc.entity.premium.
        gsonBuilder.registerTypeAdapter(SendToActelStatusEntity.class, new SendToActelStatusParser());
        // CalendarParser comes from the calendar package, with its entity in mvc.entity.calendar.
        gsonBuilder.registerTypeAdapter(CalendarEntity.class, new CalendarParser());
        // EventEntity is imported from the mvc.entity.wizzo package and paired with
        // EventEntityDeserializer from f.event. Another event type, SpecialEventEntity, has its
        // own entry with SpecialEventDeserializer.
        gsonBuilder.registerTypeAdapter(EventEntity.class, new EventEntityDeserializer());
        // VaultParser is another premium parser registered late in the list.
        gsonBuilder.registerTypeAdapter(VaultEntity.class, new VaultParser());
        // The tournament parsers come from gson.tournaments, with entities in
        // mvc.entity.tournaments.
        gsonBuilder.registerTypeAdapter(TournamentsEntity.class, new TournamentsParser());
        gsonBuilder.registerTypeAdapter(TournamentProgressEntity.class, new TournamentProgressParser());
        gsonBuilder.registerTypeAdapter(TournamentRankingEntity.class, new TournamentRankingParser());
        // BarbarianFastSearchParser comes from f.ac.search, with its entity in
        // mvc.entity.map.search.
        gsonBuilder.registerTypeAdapter(BarbarianFastSearchEntity.class, new BarbarianFastSearchParser());
        // AvatarsParser comes from f.profile, while AvatarsEntity comes from
        // mvcfork.entity.profile.
        gsonBuilder.registerTypeAdapter(AvatarsEntity.class, new AvatarsParser());
        // ScoutingAttackEntityDeserializer comes from f.worldboss, like the world boss entity
        // deserializer registered earlier.
        gsonBuilder.registerTypeAdapter(ScoutingAttackEntity.class, new ScoutingAttackEntityDeserializer());
        // The Kakao invite and ranking parsers come from f.kakao, with entities in
        // mvc.entity.kakao.
        gsonBuilder.registerTypeAdapter(KakaoInviteEntity.class, new KakaoInviteParser());
        gsonBuilder.registerTypeAdapter(KakaoRankingEntity.class, new KakaoRankingParser());
        // Person is a building-block type from the family tree package. PersonParser runs wherever
        // Gson resolves a Person, such as a reflective field or a context call inside another
        // parser.
        gsonBuilder.registerTypeAdapter(Person.class, new PersonParser());
        // ActsOfRulingParser comes from f.actsofruling, with its entity in
        // mvc.entity.actsofruling.
        gsonBuilder.registerTypeAdapter(ActsOfRulingEntity.class, new ActsOfRulingParser());
        // The crafting parsers come from f.crafting. Relic, RelicInfo and Totem are element types
        // without an Entity suffix, each with its own adapter that applies only where Gson
        // resolves that type.
        gsonBuilder.registerTypeAdapter(CraftingEntity.class, new CraftingParser());
        gsonBuilder.registerTypeAdapter(RelicInfo.class, new RelicInfoParser());
        gsonBuilder.registerTypeAdapter(Relic.class, new RelicParser());
        gsonBuilder.registerTypeAdapter(RelicsEntity.class, new RelicsParser());
        gsonBuilder.registerTypeAdapter(Totem.class, new TotemParser());
        // The three privacy-related deserializers come from parsers.gdpr, with entities in
        // mvc.entity.gdpr.
        gsonBuilder.registerTypeAdapter(RecordEmailEntity.class, new RecordEmailDeserializer());
        gsonBuilder.registerTypeAdapter(PrivacyEntity.class, new PrivacyDeserializer());
        gsonBuilder.registerTypeAdapter(MarketingEntity.class, new MarketingDeserializer());
        // ScrapParser and ScrapInfoParser come from f.crafting like the relic parsers above.
        gsonBuilder.registerTypeAdapter(ScrapEntity.class, new ScrapParser());
        gsonBuilder.registerTypeAdapter(ScrapInfoEntity.class, new ScrapInfoParser());
        // SpyMission, SpyUser and HoldingItem are element types from mvc.entity.commandcenter.spy.
        // Their parsers come from commandcenter.spy.parser and apply only where Gson itself
        // resolves these types.
        gsonBuilder.registerTypeAdapter(SpyMission.class, new SpyMissionParser());
        gsonBuilder.registerTypeAdapter(SpyUser.class, new SpyUserParser());
        gsonBuilder.registerTypeAdapter(HoldingItem.class, new HoldingItemParser());
        // RequestSuccessfullResultParser comes from f.common and is bound to a different class
        // from RequestResultEntity, so the two result shapes parse independently.
        gsonBuilder.registerTypeAdapter(RequestSuccessfullResultEntity.class,
                new RequestSuccessfullResultParser());
        // ResourceDepotsSearchParser, ResourceDepotParser and RecallResultParser come from
        // f.ac.search. Their entities are split between mvc.entity.map.search and
        // mvc.entity.resourcedepots.
        gsonBuilder.registerTypeAdapter(ResourceDepotsSearchEntity.class, new ResourceDepotsSearchParser());
        gsonBuilder.registerTypeAdapter(ResourceDepotEntity.class, new ResourceDepotParser());
        gsonBuilder.registerTypeAdapter(RecallResultEntity.class, new RecallResultParser());
        // WarriorOfTheDayParser comes from f.politics.battlesoftheday, the same package as the
        // battles of the day parser registered earlier.
        gsonBuilder.registerTypeAdapter(WarriorOfTheDayEntity.class, new WarriorOfTheDayParser());
        // WarChildEntityDeserializer comes from f.warchild, with its entity in
        // mvc.entity.warchild.
        gsonBuilder.registerTypeAdapter(WarChildEntity.class, new WarChildEntityDeserializer());
        // GovernmentsBonusEffectsDeserializer comes from parsers.governments, the same package as
        // GovernmentsDeserializer.
        gsonBuilder.registerTypeAdapter(GovernmentsBonusEffectsEntity.class, new GovernmentsBonusEffectsDeserializer());
        // WinterOfferParser comes from gson.specialOffers, with its entity in
        // mvc.entity.specialOffers. It is separate from SpecialOffersParser and its village
        // entity.
        gsonBuilder.registerTypeAdapter(WinterOfferEntity.class, new WinterOfferParser());
        // create reverses the list of registered factories, so for a type registered twice the
        // later entry wins. Apart from these adapters the builder keeps Gson's defaults: no field
        // naming policy, null fields left out by toJson, and HTML escaping on. For a type
        // registered with only a JsonDeserializer, a JSON null becomes a Java null without calling
        // the parser, and toJson uses the reflective form.
        return gsonBuilder.create();
    }

}
