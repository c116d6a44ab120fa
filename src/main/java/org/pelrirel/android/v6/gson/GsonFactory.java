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
import org.pelrirel.android.v6.gson.barracks.BarracksDisbandParser;
import org.pelrirel.android.v6.gson.barracks.BarracksHomeScreenParser;
import org.pelrirel.android.v6.gson.barracks.BarracksRecruitParser;
import org.pelrirel.android.v6.gson.barracks.BarracksTrainingsParser;
import org.pelrirel.android.v6.gson.barracks.BarracksUpgradeParser;
import org.pelrirel.android.v6.gson.build.BuildScreenParser;
import org.pelrirel.android.v6.gson.build.BuildScreenPricesParser;
import org.pelrirel.android.v6.gson.build.BuildingInfoParser;
import org.pelrirel.android.v6.gson.build.TownHallAllConstructionsParser;
import org.pelrirel.android.v6.gson.build.TownHallHomeParser;
import org.pelrirel.android.v6.gson.calendar.CalendarParser;
import org.pelrirel.android.v6.gson.chooserealm.ChooseRealmParser;
import org.pelrirel.android.v6.gson.commandcenter.CommandCenterParser;
import org.pelrirel.android.v6.gson.commandcenter.aggressors.AggressorsParser;
import org.pelrirel.android.v6.gson.commandcenter.attack.AttackGeneralParser;
import org.pelrirel.android.v6.gson.commandcenter.attack.AttackParser;
import org.pelrirel.android.v6.gson.commandcenter.attack.AttackStep2Parser;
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
import org.pelrirel.android.v6.gson.commandcenter.simulator.ArmyInfoParser;
import org.pelrirel.android.v6.gson.commandcenter.simulator.GeneralInfoParser;
import org.pelrirel.android.v6.gson.commandcenter.simulator.SimulationParser;
import org.pelrirel.android.v6.gson.commandcenter.simulator.SimulatorParser;
import org.pelrirel.android.v6.gson.commandcenter.spy.CounterEspionageParser;
import org.pelrirel.android.v6.gson.commandcenter.spy.EspionageAllTabParser;
import org.pelrirel.android.v6.gson.commandcenter.spy.EspionageAllianceHoldingParser;
import org.pelrirel.android.v6.gson.commandcenter.spy.EspionageAllianceParser;
import org.pelrirel.android.v6.gson.commandcenter.spy.EspionageCastleParser;
import org.pelrirel.android.v6.gson.commandcenter.spy.EspionageHoldingParser;
import org.pelrirel.android.v6.gson.commandcenter.spy.EspionageLastReportParser;
import org.pelrirel.android.v6.gson.commandcenter.spy.EspionageNPCParser;
import org.pelrirel.android.v6.gson.commandcenter.spy.EspionageParser;
import org.pelrirel.android.v6.gson.commandcenter.spy.EspionageScoutingParser;
import org.pelrirel.android.v6.gson.commandcenter.spy.HoldingItemParser;
import org.pelrirel.android.v6.gson.commandcenter.spy.InfiltrateSpiesParser;
import org.pelrirel.android.v6.gson.commandcenter.spy.MassEspionageAllianceParser;
import org.pelrirel.android.v6.gson.commandcenter.spy.MassEspionagePlayerParser;
import org.pelrirel.android.v6.gson.commandcenter.spy.RetreatAllSpiesParser;
import org.pelrirel.android.v6.gson.commandcenter.spy.RetreatSpiesParser;
import org.pelrirel.android.v6.gson.commandcenter.spy.SendSpiesNPCParser;
import org.pelrirel.android.v6.gson.commandcenter.spy.SendSpiesProvinceParser;
import org.pelrirel.android.v6.gson.commandcenter.spy.SpyMissionParser;
import org.pelrirel.android.v6.gson.commandcenter.spy.SpyUserParser;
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
import org.pelrirel.android.v6.gson.dailyquests.DailyQuestsParser;
import org.pelrirel.android.v6.gson.dailyquests.WheelOfFortuneParser;
import org.pelrirel.android.v6.gson.dailyquests.WheelOfFortuneSpinParser;
import org.pelrirel.android.v6.gson.depotstation.DepotStationGoldTransferParser;
import org.pelrirel.android.v6.gson.depotstation.DepotStationTransportParser;
import org.pelrirel.android.v6.gson.diary.ActivityLogParser;
import org.pelrirel.android.v6.gson.economy.EconomyHappinessParser;
import org.pelrirel.android.v6.gson.economy.EconomyTaxesParser;
import org.pelrirel.android.v6.gson.events.SpecialEventParser;
import org.pelrirel.android.v6.gson.farms.FarmsCurrentParser;
import org.pelrirel.android.v6.gson.farms.FarmsEmpireParser;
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
import org.pelrirel.android.v6.mvc.entity.map.search.SearchAbandonedDefaultEntity;
import org.pelrirel.android.v6.mvc.entity.map.search.SearchHoldingsAllianceEntity;
import org.pelrirel.android.v6.mvc.entity.map.search.SearchPlayersEntity;
import org.pelrirel.android.v6.mvc.entity.map.search.SearchRallyPointsEnemyEntity;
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
     * This is the one shared instance, and it stays null until getGson first runs. Nothing in this
     * class clears it afterwards, so once built it is kept for as long as the class stays loaded.
     */
    private static Gson gson;

    /**
     * Retrieve the global gson instance.
     *
     * @return The instance.
     */
    public static Gson getGson() {
        // The build runs only while the field is null. The first caller therefore pays for
        // constructing the builder and every parser object listed in createGson. Later calls skip
        // straight to the return.
        if (gson == null) {
            // The result is stored before returning, which is what lets the next call find the
            // field set and not rebuild.
            gson = createGson();
        }
        // Every caller receives the same object. Each parser object passed in createGson is
        // created once per build, so one parser object serves every parse made through this
        // instance.
        return gson;
    }

    /**
     * Create the gson instance.
     *
     * @return The instance.
     */
    private static Gson createGson() {
        // This is a new builder for each call. Every entry below passes a class literal and a
        // newly created parser object to the builder's a, in that order: class first, parser
        // second. The entries are not grouped by package or feature, so search by class name
        // before adding one.
        GsonBuilder gsonBuilder = new GsonBuilder();
        // MessageParser, ConfirmationMessageParser and ErrorParser have no import, so their simple
        // names resolve to classes in this same package. Message and MessageEntity are separate
        // classes with separate parser objects. MessageEntity uses MessageDeserializer from the
        // map package, not MessageParser.
        gsonBuilder.a(Message.class, new MessageParser());
        gsonBuilder.a(MessageEntity.class, new MessageDeserializer());
        gsonBuilder.a(ConfirmationMessageEntity.class, new ConfirmationMessageParser());
        // Error is written fully qualified because the bare name Error resolves to
        // java.lang.Error, which every Java file imports implicitly. Importing the entity's Error
        // instead would shadow java.lang.Error for the whole of this file.
        gsonBuilder.a(org.pelrirel.android.v6.mvc.entity.Error.class, new ErrorParser());
        // Unlike most parsers here, TutorialDataParser takes a class in its constructor. Here it
        // gets TutorialData.class, the same literal passed as the first argument.
        gsonBuilder.a(TutorialData.class, new TutorialDataParser(TutorialData.class));
        // The empty braces make this an anonymous subclass of VillageBuildingTutorialStepParser.
        // Because of that, the type argument VillageBuildingTutorialStep is kept in the subclass's
        // generic superclass and can be read by reflection at run time. Without the braces, a
        // plain instance would be created and its type argument erased. The class literal is also
        // passed to the constructor, so the type is given both ways.
        gsonBuilder.a(VillageBuildingTutorialStep.class, new VillageBuildingTutorialStepParser<VillageBuildingTutorialStep>(
                VillageBuildingTutorialStep.class) {
        });
        // From here on, the tutorial step parsers take no constructor argument, unlike the village
        // building step parser above.
        gsonBuilder.a(HireTutorialStep.class, new HireTutorialStepParser());
        gsonBuilder.a(BuildTutorialStep.class, new BuildTutorialStepParser());
        gsonBuilder.a(ResearchTutorialStep.class, new ResearchTutorialStepParser());
        gsonBuilder.a(TrainingTutorialStep.class, new TrainingTutorialStepParser());
        gsonBuilder.a(NPCTutorialStep.class, new NPCTutorialStepParser());
        gsonBuilder.a(UserTutorialStep.class, new UserTutorialStepParser());
        gsonBuilder.a(SpyNPCTutorialStep.class, new SpyNPCTutorialStepParser());
        // RewardData, UserData and NPCData have their own entries, separate from the step types.
        gsonBuilder.a(RewardData.class, new RewardDataParser());
        gsonBuilder.a(UserData.class, new UserDataParser());
        gsonBuilder.a(NPCData.class, new NPCDataParser());
        // TutorialResponseEntity is listed separately from the TutorialData and step entries
        // above, with its own parser.
        gsonBuilder.a(TutorialResponseEntity.class, new TutorialResponseParser());
        gsonBuilder.a(LoginEntity.class, new LoginParser());
        gsonBuilder.a(VillageEntity.class, new VillageParser());
        gsonBuilder.a(TownHallAllConstructionsEntity.class, new TownHallAllConstructionsParser());
        gsonBuilder.a(BuildScreenEntity.class, new BuildScreenParser());
        gsonBuilder.a(TownHallHomeEntity.class, new TownHallHomeParser());
        gsonBuilder.a(BarracksHomeScreenEntity.class, new BarracksHomeScreenParser());
        gsonBuilder.a(BarracksRecruitEntity.class, new BarracksRecruitParser());
        gsonBuilder.a(BarracksDisbandEntity.class, new BarracksDisbandParser());
        gsonBuilder.a(BarracksTrainingsEntity.class, new BarracksTrainingsParser());
        gsonBuilder.a(BarracksUpgradeEntity.class, new BarracksUpgradeParser());
        // Some of the classes paired with entities end in Deserializer and others in Parser. The
        // suffix makes no difference to how they are passed here: each is one object given as the
        // second argument.
        gsonBuilder.a(ResourcesCurrentProvinceEntity.class, new ResourcesCurrentProvinceDeserializer());
        gsonBuilder.a(ResourcesAllProvincesEntity.class, new ResourcesAllProvincesDeserializer());
        gsonBuilder.a(FarmsCurrentEntity.class, new FarmsCurrentParser());
        gsonBuilder.a(FarmsEmpireEntity.class, new FarmsEmpireParser());
        gsonBuilder.a(HousesCurrentEntity.class, new HousesCurrentParser());
        gsonBuilder.a(HousesEmpireEntity.class, new HousesEmpireParser());
        gsonBuilder.a(MapSearchTabDetailsEntity.class, new MapSearchTabDetailsParser());
        gsonBuilder.a(MapSearchTabMyAllianceEntity.class, new MapSearchTabMyAllianceParser());
        gsonBuilder.a(MapSearchTabScoutingEntity.class, new MapSearchTabScoutingParser());
        gsonBuilder.a(MapSearchPlayersEntity.class, new MapSearchPlayersParser());
        gsonBuilder.a(MapSearchPlayersAndAlliancesEntity.class, new MapSearchPlayersAndAlliancesParser());
        gsonBuilder.a(MapSearchIndependentEntity.class, new MapSearchIndependentParser());
        gsonBuilder.a(PersonalBookmarksEntity.class, new PersonalBookmarksParser());
        gsonBuilder.a(SharedBookmarksEntity.class, new SharedBookmarksParser());
        gsonBuilder.a(AllianceCastleEntity.class, new AllianceCastleParser());
        gsonBuilder.a(InfluenceCastlesEntity.class, new InfluenceCastlesParser());
        gsonBuilder.a(RallyPointEntity.class, new RallyPointParser());
        gsonBuilder.a(MyVassalEntity.class, new MyVassalParser());
        gsonBuilder.a(AllyVassalEntity.class, new AllyVassalParser());
        gsonBuilder.a(EnemyVassalEntity.class, new EnemyVassalParser());
        gsonBuilder.a(VassalTributeEntity.class, new VassalTributeParser());
        gsonBuilder.a(MyHoldingDialogEntity.class, new MyHoldingDialogParser());
        gsonBuilder.a(UnderConstructionEntity.class, new UnderConstructionParser());
        gsonBuilder.a(LoginRegistrationUserEntity.class, new LoginRegistrationUserDeserializer());
        gsonBuilder.a(LoginRegistrationPassEntity.class, new LoginRegistrationPassDeserializer());
        gsonBuilder.a(LoginRegistrationEmailEntity.class,
                new LoginRegistrationEmailDeserializer());
        gsonBuilder.a(LoginLanguageEntity.class, new LoginLanguageDeserializer());
        gsonBuilder.a(LoginForgotPasswordEntity.class, new LoginForgotPasswordParser());
        gsonBuilder.a(EndRealmEntity.class, new EndRealmParser());
        gsonBuilder.a(ChooseRealmEntity.class, new ChooseRealmParser());
        gsonBuilder.a(TempleHistoryEntity.class, new TempleHistoryParser());
        gsonBuilder.a(TempleChestsEntity.class, new TempleChestsParser());
        gsonBuilder.a(TempleChooseGiftEntity.class, new TempleChooseGiftParser());
        gsonBuilder.a(VassalTributeEntity.class,
                new VassalTributeParser());
        gsonBuilder.a(RegisterNewPlayerEntity.class, new RegisterNewPlayerDeserializer());
        gsonBuilder.a(ChangeLanguageEntity.class, new ChangeLanguageParser());
        gsonBuilder.a(SettingsEntity.class, new SettingsParser());
        gsonBuilder.a(ConfirmEmailEntity.class, new ConfirmEmailParser());
        gsonBuilder.a(ChangePasswordEntity.class, new ChangePasswordParser());
        gsonBuilder.a(BlockListEntity.class, new BlockListParser());
        gsonBuilder.a(CouncilOfPrincipalsEntity.class, new CouncilOfPrincipalsParser());
        gsonBuilder.a(BabysittersInviteEntity.class, new BabysittersInviteParser());
        gsonBuilder.a(BabysittersEntity.class, new BabysittersParser());
        gsonBuilder.a(BabysittersLogEntity.class, new BabysittersLogParser());
        gsonBuilder.a(RelocationEntity.class, new RelocationParser());
        // The global map entries here use Deserializer classes from the f.map package, the same
        // package as MessageDeserializer.
        gsonBuilder.a(GlobalMapEntity.class, new GlobalMapDeserializer());
        gsonBuilder.a(GlobalMapImagesEntity.class, new GlobalMapImagesDeserializer());
        // SearchAbandonedDefaultEntity uses MapSearchPlayersParser, the same parser class as
        // MapSearchPlayersEntity above, but gets its own object. Any change to
        // MapSearchPlayersParser reaches both entity types, so both response shapes must still
        // parse after such a change.
        gsonBuilder.a(SearchAbandonedDefaultEntity.class, new MapSearchPlayersParser());
        gsonBuilder.a(SearchHoldingsAllianceEntity.class, new SearchHoldingsAllianceParser());
        // SearchRallyPointsEnemyEntity shares SearchHoldingsAllianceParser with
        // SearchHoldingsAllianceEntity on the line above, again as a separate object. A change to
        // that parser class affects both entries.
        gsonBuilder.a(SearchRallyPointsEnemyEntity.class, new SearchHoldingsAllianceParser());
        gsonBuilder.a(AnnexScreenDispatcherEntity.class, new AnnexScreenDispatcherParser());
        gsonBuilder.a(AnnexTerrainsEntity.class, new AnnexTerrainsParser());
        gsonBuilder.a(AnnexModifiersEntity.class, new AnnexModifiersParser());
        gsonBuilder.a(AnnexAnnexEntity.class, new AnnexParser());
        gsonBuilder.a(AnnexProvinceEntity.class, new AnnexProvinceParser());
        gsonBuilder.a(AnnexCityEntity.class, new AnnexCityParser());
        gsonBuilder.a(FoundTerrainsEntity.class, new FoundTerrainsParser());
        gsonBuilder.a(FoundColonyEntity.class, new FoundColonyParser());
        gsonBuilder.a(FoundModifiersEntity.class, new FoundModifiersParser());
        gsonBuilder.a(FoundMilitaryPointEntity.class, new FoundMilitaryPointParser());
        gsonBuilder.a(FoundCommersialPointEntity.class, new FoundCommersialPointParser());
        gsonBuilder.a(DestroyColonyEntity.class, new DestroyColonyParser());
        gsonBuilder.a(DestroyMilitaryPointEntity.class, new DestroyMilitaryPointParser());
        gsonBuilder.a(DestroyCommersialPointEntity.class, new DestroyCommersialPointParser());
        gsonBuilder.a(DestroyRallyPointEntity.class, new DestroyRallyPointParser());
        gsonBuilder.a(FestivalsEntity.class, new FestivalsDeserializer());
        // TerrainEntityParser comes from the parsers.map.terrain package, not f.ac like the annex
        // and found parsers just above.
        gsonBuilder.a(TerrainEntity.class, new TerrainEntityParser());
        gsonBuilder.a(DiamondsTransferEntity.class, new DiamondsTransferParser());
        gsonBuilder.a(DiamondsDonateEntity.class, new DiamondsDonateParser());
        gsonBuilder.a(ImperialRoadEntity.class, new ImperialRoadDeserializer());
        gsonBuilder.a(RoadsItinerariesEntity.class, new RoadsItinerariesDeserializer());
        gsonBuilder.a(PremiumHomeEntity.class, new PremiumHomeParser());
        gsonBuilder.a(VacantionModEntity.class, new VacantionModParser());
        gsonBuilder.a(HolidayProtectionEntity.class, new HolidayProtectionParser());
        gsonBuilder.a(PremiumActivateExtendEntity.class, new PremiumActivateExtendParser());
        gsonBuilder.a(ResourceCasketsEntity.class, new ResourceCasketsParser());
        gsonBuilder.a(TenHoursIncomeEntity.class, new TenHoursIncomeParser());
        gsonBuilder.a(FortyEightHoursIncomeEntity.class, new FortyEightHoursIncomeParser());
        gsonBuilder.a(PremiumBuyDiamondsEntity.class, new PremiumBuyDiamondsParser());
        gsonBuilder.a(AllianceHomeEntity.class, new AllianceHomeParser());
        gsonBuilder.a(WondersListEntity.class, new WondersListEntityDeserializer());
        gsonBuilder.a(WonderEntity.class, new WonderEntityDeserializer());
        gsonBuilder.a(MarketSellEntity.class, new MarketSellParser());
        gsonBuilder.a(MarketBuyEntity.class, new MarketBuyParser());
        gsonBuilder.a(MyOffersEntity.class, new MyOffersParser());
        gsonBuilder.a(MerchantEntity.class, new MerchantParser());
        gsonBuilder.a(NpcEntity.class,
                new NpcParser());
        gsonBuilder.a(MissionsEntity.class, new MissionsDeserializer());
        gsonBuilder.a(MissionsAllyEntity.class, new MissionsAllyDeserializer());
        gsonBuilder.a(MapSearchByFilterEntity.class, new MapSearchByFilterParser());
        gsonBuilder.a(SearchPlayerEntity.class, new SearchPlayerDeserializer());
        gsonBuilder.a(SearchAllianceEntity.class, new SearchAllianceDeserializer());
        gsonBuilder.a(SearchPlayerAndAllianceEntity.class,
                new SearchPlayerAndAllianceDeserializer());
        gsonBuilder.a(SearchPlayersEntity.class,
                new SearchPlayersParser());
        gsonBuilder.a(AllyEnemyHoldingsEntity.class, new AllyEnemyHoldingsParser());
        gsonBuilder.a(AllianceInviteEntity.class, new AllianceInviteParser());
        gsonBuilder.a(OtherSettingsEntity.class, new OtherSettingsParser());
        gsonBuilder.a(FamilyTreeEntity.class, new FamilyTreeParser());
        gsonBuilder.a(CourtEntity.class, new CourtParser());
        gsonBuilder.a(PendingEntity.class, new PendingParser());
        gsonBuilder.a(RelativesEntity.class, new RelativesParser());
        gsonBuilder.a(OffspringsEntity.class, new OffspringsParser());
        gsonBuilder.a(MarryAbroadEntity.class, new MarryAbroadParser());
        gsonBuilder.a(MarryEntity.class, new MarryParser());
        gsonBuilder.a(DoMarryEntity.class, new DoMarryParser());
        gsonBuilder.a(PalaceHomeEntity.class, new PalaceHomeParser());
        gsonBuilder.a(MarriagesEntity.class, new MarriagesParser());
        gsonBuilder.a(ProfileTabEntity.class, new ProfileTabParser());
        gsonBuilder.a(EmperorArchiveEntity.class, new EmperorArchiveParser());
        gsonBuilder.a(GeneralGovernorTabEntity.class, new GeneralGovernorTabParser());
        gsonBuilder.a(MyProfileTabEntity.class, new MyProfileTabParser());
        gsonBuilder.a(MyProfileUpdateDescriptionEntity.class, new MyProfileUpdateDescriptionParser());
        gsonBuilder.a(LevelUpEntity.class, new LevelUpParser());
        gsonBuilder.a(RankingPlayersEntity.class, new RankingPlayersParser());
        gsonBuilder.a(RankingPlayersDialogEntity.class, new RankingPlayersDialogParser());
        gsonBuilder.a(RankingAlliancesEntity.class, new RankingAlliancesParser());
        gsonBuilder.a(RankingAlliancesDialogEntity.class, new RankingAlliancesDialogParser());
        gsonBuilder.a(RankingWondersEntity.class, new RankingWondersDeserializer());
        gsonBuilder.a(RankingSearchAllianceEntity.class, new RankingSearchAllianceDeserializer());
        gsonBuilder.a(GovernorsEntity.class, new GovernorsParser());
        gsonBuilder.a(GeneralsInDefenseEntity.class, new GeneralsInDefenseParser());
        gsonBuilder.a(MissionsPersonalEntity.class, new MissionsPersonalDeserializer());
        gsonBuilder.a(MissionDetailsEntity.class, new MissionDetailsDeserializer());
        gsonBuilder.a(SelectGovernorEntity.class, new SelectGovernorParser());
        gsonBuilder.a(SelectGeneralInDefenseEntity.class, new SelectGeneralInDefenseParser());
        gsonBuilder.a(CommandCenterEntity.class, new CommandCenterParser());
        gsonBuilder.a(AttackEntity.class, new AttackParser());
        gsonBuilder.a(MissionCancelEntity.class, new MissionCancelDeserializer());
        gsonBuilder.a(MissionsAllianceEntity.class, new MissionsAllianceDeserializer());
        gsonBuilder.a(EspionageAllTabEntity.class, new EspionageAllTabParser());
        gsonBuilder.a(SendSpiesProvinceEntity.class, new SendSpiesProvinceParser());
        gsonBuilder.a(SendCampaignEntity.class, new SendCampaignParser());
        gsonBuilder.a(EspionageEntity.class, new EspionageParser());
        gsonBuilder.a(AggressorsEntity.class, new AggressorsParser());
        gsonBuilder.a(AttackGeneralEntity.class, new AttackGeneralParser());
        gsonBuilder.a(MoveArmyCurrentEntity.class, new MoveArmyCurrentParser());
        gsonBuilder.a(MoveArmyCurrentHoldingsEntity.class, new MoveArmyCurrentHoldingsParser());
        gsonBuilder.a(MoveArmyCurrentMoveEntity.class, new MoveArmyCurrentMoveParser());
        gsonBuilder.a(MoveArmyHoldingsEntity.class, new MoveArmyHoldingsParser());
        gsonBuilder.a(MoveArmyArmiesEntity.class, new MoveArmyArmiesParser());
        gsonBuilder.a(AttackStep2Entity.class, new AttackStep2Parser());
        gsonBuilder.a(DeploymentEntity.class, new DeploymentParser());
        gsonBuilder.a(CapitulationEntity.class, new CapitulationParser());
        gsonBuilder.a(CapitulationHistoryEntity.class, new CapitulationHistoryParser());
        gsonBuilder.a(CounterEspionageEntity.class, new CounterEspionageParser());
        gsonBuilder.a(EspionageHoldingEntity.class, new EspionageHoldingParser());
        gsonBuilder.a(RetreatSpiesEntity.class, new RetreatSpiesParser());
        gsonBuilder.a(InfiltrateSpiesEntity.class, new InfiltrateSpiesParser());
        gsonBuilder.a(EspionageLastReportEntity.class, new EspionageLastReportParser());
        gsonBuilder.a(MassEspionagePlayerEntity.class, new MassEspionagePlayerParser());
        gsonBuilder.a(MassEspionageAllianceEntity.class, new MassEspionageAllianceParser());
        gsonBuilder.a(SendSpiesNPCEntity.class, new SendSpiesNPCParser());
        // SendSpiesRallyPointDeserializer is imported from the entity package
        // org.pelrirel.android.v6.mvc.entity.commandcenter.spy, not from a parser package
        // like its neighbours. Moving or renaming it means changing that import.
        gsonBuilder.a(SendSpiesRallyPointEntity.class, new SendSpiesRallyPointDeserializer());
        gsonBuilder.a(EspionageNPCEntity.class, new EspionageNPCParser());
        gsonBuilder.a(EspionageAllianceEntity.class, new EspionageAllianceParser());
        gsonBuilder.a(EspionageAllianceHoldingEntity.class, new EspionageAllianceHoldingParser());
        // SpyReportEntity, from the spy report subpackage, is paired with SpyReportDeserializer
        // from f.spyreport, not with a parser from the command center spy package.
        gsonBuilder.a(SpyReportEntity.class, new SpyReportDeserializer());
        gsonBuilder.a(EspionageCastleEntity.class, new EspionageCastleParser());
        gsonBuilder.a(EspionageScoutingEntity.class, new EspionageScoutingParser());
        gsonBuilder.a(EconomyTaxesEntity.class, new EconomyTaxesParser());
        gsonBuilder.a(EconomyHappinessEntity.class, new EconomyHappinessParser());
        gsonBuilder.a(DonateArmyEntity.class, new DonateArmyParser());
        gsonBuilder.a(DisbandArmyEntity.class, new DisbandArmyParser());
        gsonBuilder.a(BankLoansTabEntity.class, new LoansTabDeserializer());
        gsonBuilder.a(BankDepositsTabEntity.class, new DepositsTabDeserializer());
        gsonBuilder.a(DepotStationTransportEntity.class, new DepotStationTransportParser());
        gsonBuilder.a(DepotStationGoldTransferEntity.class, new DepotStationGoldTransferParser());
        gsonBuilder.a(ThroneHallEntity.class, new ThroneHallParser());
        gsonBuilder.a(ThroneHallArmyEntity.class, new ThroneHallArmyParser());
        gsonBuilder.a(ThroneHallBattlesEntity.class, new ThroneHallBattlesParser());
        // The line break before .a only changes the layout; this is the same kind of call as the
        // others.
        gsonBuilder
                .a(ThroneHallEconomyCurrentHoldingEntity.class,
                        new ThroneHallEconomyCurrentHoldingParser());
        gsonBuilder.a(ThroneHallEconomyWholeEmpireEntity.class,
                new ThroneHallEconomyWholeEmpireParser());
        gsonBuilder.a(ThroneHallSpecialResourcesEntity.class, new ThroneHallSpecialResourcesParser());
        gsonBuilder.a(MessagesHomeViewEntity.class, new MessagesHomeParser());
        gsonBuilder.a(MilitaryReportResultEntity.class, new MilitaryReportResultParser());
        gsonBuilder.a(MilitaryReportArmiesEntity.class, new MilitaryReportArmiesParser());
        gsonBuilder.a(MilitaryReportGeneralsEntity.class, new MilitaryReportGeneralsParser());
        gsonBuilder.a(MessagesPrivateEntity.class, new MessagesPrivateParser());
        gsonBuilder.a(QuestsEntity.class, new QuestsParser());
        gsonBuilder.a(QuestNavigationEntity.class, new QuestNavigationParser());
        gsonBuilder.a(MessagesPrivateConversationEntity.class,
                new MessagesPrivateConversationParser());
        gsonBuilder.a(PoliticsActiveWarsEntity.class, new PoliticsActiveWarsParser());
        gsonBuilder.a(PoliticsEndedWarsEntity.class, new PoliticsEndedWarsParser());
        gsonBuilder.a(PoliticsBattlesOfTheDayEntity.class, new PoliticsBattlesOfTheDayParser());
        gsonBuilder.a(PoliticsInfluenceRangeEntity.class, new PoliticsInfluenceRangeParser());
        gsonBuilder.a(MessagesSystemEntity.class, new MessagesSystemParser());
        gsonBuilder.a(MessagesSystemCategoryEntity.class, new MessagesSystemCategoryParser());
        gsonBuilder.a(NotebookListEntity.class, new NotebookListParser());
        gsonBuilder.a(NotebookEntity.class, new NotebookParser());
        gsonBuilder.a(CheckForAppropriatePersonEntity.class,
                new CheckForAppropriatePersonParser());
        gsonBuilder.a(MessagesSystemAutomobilizedArmyEntity.class,
                new AutomobilizedArmyParser());
        gsonBuilder.a(ActivityLogEntity.class, new ActivityLogParser());
        gsonBuilder.a(TribuneAnnouncementsEntity.class, new TribuneAnnouncementsParser());
        gsonBuilder.a(MessagesSystemAllianceDonationEntity.class,
                new AllianceDonationParser());
        gsonBuilder.a(MessagesSystemAllianceArmyArrivalEntity.class,
                new AllianceArmyArrivalParser());
        gsonBuilder.a(MessagesSystemArmyArrivalEntity.class,
                new ArmyArrivalParser());
        gsonBuilder.a(MessagesSystemExpansionEntity.class,
                new MessagesSystemExpansionParser());
        gsonBuilder.a(MessagesSystemBabysitInvitationEntity.class,
                new BabysitInvitationParser());
        gsonBuilder.a(MessagesSystemAllianceRelationsEntity.class,
                new AllianceRelationsParser());
        gsonBuilder.a(MessagesSystemAllianceInvitationEntity.class,
                new AllianceInvitationParser());
        gsonBuilder.a(StartFreeWarEntity.class,
                new StartFreeWarParser());
        gsonBuilder.a(MessagesSystemUnsuccessfulDynastyEspionageEntity.class,
                new MessagesSystemUnsuccessfulDynastyEspionageParser());
        gsonBuilder.a(MessagesSystemBreakDynastyPeaceEntity.class,
                new BreakDynastyPeaceParser());
        gsonBuilder.a(AllianceMembersEntity.class, new AllianceMembersDeserializer());
        gsonBuilder.a(AllianceDescriptionEntity.class, new AllianceDescriptionDeserializer());
        gsonBuilder.a(AllianceDescriptionEditEntity.class, new AllianceDescriptionEditDeserializer());
        gsonBuilder.a(AllianceTreasuryDonateTabEntity.class, new AllianceTreasuryDonateTabParser());
        gsonBuilder.a(AllianceTreasuryAllDonationsTabEntity.class,
                new AllianceTreasuryAllDonationsTabParser());
        gsonBuilder.a(InventoryChestTabEntity.class, new InventoryChestTabParser());
        gsonBuilder.a(AllianceMemberEconomyEntity.class, new AllianceMemberEconomyDeserializer());
        gsonBuilder.a(AllianceDiplomacyCurrentEntity.class, new AllianceDiplomacyCurrentDeserializer());
        gsonBuilder.a(AllianceDiplomacyReceivedSentEntity.class,
                new AllianceDiplomacyReceivedSentDeserializer());
        gsonBuilder.a(AllianceDiamondTreasuryQuotasTabEntity.class,
                new AllianceDiamondTreasuryQuotasTabParser());
        gsonBuilder.a(AllianceDiamondTreasuryActionsTabEntity.class,
                new AllianceDiamondTreasuryActionsTabParser());
        gsonBuilder.a(SetStandingEntity.class, new SetStandingDeserializer());
        gsonBuilder.a(AvailablePositionsEntity.class, new AvailablePositionsDeserializer());
        gsonBuilder.a(ClaimedChestEntity.class, new ClaimedChestParser());
        gsonBuilder.a(AllianceDiamondTreasuryDiamondLogEntity.class,
                new AllianceDiamondTreasuryDiamondLogParser());
        gsonBuilder.a(AllianceMemberAmiesEntity.class, new AllianceMemberAmiesDeserializer());
        gsonBuilder.a(AllianceMemberAssignToGroupEntity.class,
                new AllianceMemberAssignToGroupDeserializer());
        gsonBuilder.a(AllianceTaxLogEntity.class, new AllianceTaxLogDeserializer());
        gsonBuilder.a(AllianceTaxChangeEntity.class, new AllianceTaxChangeDeserializer());
        gsonBuilder.a(AllianceDiamondTreasuryTotalEntity.class,
                new AllianceDiamondTreasuryTotalParser());
        // This is another call split across lines by layout only.
        gsonBuilder
                .a(AllianceMemberBattlesEntity.class, new AllianceMemberBattlesDeserializer());
        gsonBuilder.a(CreateAllianceEntity.class, new CreateAllianceParser());
        gsonBuilder.a(AllianceArmyDonationsEntity.class, new AllianceArmyDonationsParser());
        gsonBuilder.a(AllianceWarsEntity.class, new AllianceWarsParser());
        // This is also a call split across lines by layout only.
        gsonBuilder
                .a(AlliancePollsCurrentTabEntity.class, new AlliancePollsCurrentTabDeserializer());
        gsonBuilder.a(AlliancePollsArchiveTabEntity.class,
                new AlliancePollsArchiveTabDeserializer());
        gsonBuilder.a(AllianceStatisticsEntity.class, new AllianceStatisticsDeserializer());
        gsonBuilder.a(AllianceElectionsEntity.class, new AllianceElectionsDeserializer());
        gsonBuilder.a(WarBattlesEntity.class, new WarBattlesParser());
        gsonBuilder.a(RetreatAllSpiesEntity.class, new RetreatAllSpiesParser());
        gsonBuilder.a(AlliancePollsSinglePollLoadEntity.class,
                new AlliancePollsSinglePollLoadDeserializer());
        gsonBuilder.a(NewsCurrentEntity.class, new NewsCurrentDeserializer());
        gsonBuilder.a(NewsArchiveListEntity.class, new NewsArchiveListDeserializer());
        gsonBuilder.a(MarkAsReadEntity.class, new MarkAsReadDeserializer());
        gsonBuilder.a(NewsArchiveEntity.class, new NewsArchiveDeserializer());
        gsonBuilder.a(TavernLoadBuyTicketsEntity.class, new TavernLoadBuyTicketsParser());
        gsonBuilder.a(TavernCurrentTicketsEntity.class, new TavernCurrentTicketsParser());
        gsonBuilder.a(TavernOldTicketsEntity.class, new TavernOldTicketsParser());
        gsonBuilder.a(AllianceMemberGroupsEntity.class, new AllianceMemberGroupsDeserializer());
        gsonBuilder.a(BuildScreenPricesEntity.class, new BuildScreenPricesParser());
        gsonBuilder.a(GuestRegisterEntity.class, new GuestRegisterParser());
        gsonBuilder.a(MessagesSystemArmyMovePartSuccessEntity.class,
                new ArmyMovePartSuccessParser());
        gsonBuilder.a(PollsEntity.class, new PollsParser());
        gsonBuilder.a(BarbarianCampEntity.class,
                new BarbarianCampParser());
        gsonBuilder.a(PremiumSpecialOfferEntity.class, new PremiumSpecialOfferParser());
        gsonBuilder.a(BillingStatusEntity.class, new BillingStatusParser());
        // BarbarianThreatEntity is paired with ThreatDeserializer, whose name does not follow the
        // entity's name. Search by the entity class when looking for its parser.
        gsonBuilder.a(BarbarianThreatEntity.class, new ThreatDeserializer());
        gsonBuilder.a(BuildingInfoEntity.class, new BuildingInfoParser());
        gsonBuilder.a(SimpleResourcesEntity.class, new SimpleResourcesParser());
        gsonBuilder.a(RequestResultEntity.class, new RequestResultParser());
        gsonBuilder.a(WheelOfFortuneEntity.class, new WheelOfFortuneParser());
        gsonBuilder.a(WheelOfFortuneSpinEntity.class, new WheelOfFortuneSpinParser());
        gsonBuilder.a(WorldBossEntity.class, new WorldBossEntityDeserializer());
        gsonBuilder.a(WorldBossMapEntity.class, new WorldBossMapDeserializer());
        gsonBuilder.a(FyberEntity.class, new FyberDeserializer());
        gsonBuilder.a(SpecialEventEntity.class, new SpecialEventParser());
        gsonBuilder.a(TavernHomeMenuEntity.class, new TavernHomeMenuParser());
        gsonBuilder.a(DailyQuestsEntity.class, new DailyQuestsParser());
        // LevelInfo, from the ranking package, has its own entry with LevelInfoDeserializer. It is
        // listed apart from the ranking screen entities further down.
        gsonBuilder.a(LevelInfo.class, new LevelInfoDeserializer());
        gsonBuilder.a(SimulatorEntity.class, new SimulatorParser());
        gsonBuilder.a(ArmyInfoEntity.class, new ArmyInfoParser());
        gsonBuilder.a(InventoryItemsTabEntity.class, new InventoryItemsTabParser());
        gsonBuilder.a(GeneralInfoEntity.class, new GeneralInfoParser());
        gsonBuilder.a(SimulationEntity.class, new SimulationParser());
        gsonBuilder.a(AskPlayerQuestionsEntity.class,
                new AskPlayerQuestionsParser());
        gsonBuilder.a(ViewTicketEntity.class, new ViewTicketParser());
        gsonBuilder.a(HelpHomeEntity.class, new HelpHomeParser());
        gsonBuilder.a(TechCalcEntity.class, new TechCalcParser());
        gsonBuilder.a(TechCalcCalculationEntity.class, new TechCalcCalculationParser());
        gsonBuilder.a(TechTreeTabEntity.class, new TechTreeTabParser());
        gsonBuilder.a(TechTreeEntity.class, new TechTreeParser());
        gsonBuilder.a(TechTreeRequirementsEntity.class, new TechTreeRequirementsParser());
        gsonBuilder.a(ThroneHallEvolutionEntity.class, new ThroneHallEvolutionParser());
        gsonBuilder.a(ContactUsEntity.class, new ContactUsParser());
        // RankingEntity and RankingParser here come from the viber packages. They are different
        // classes from the RankingPlayers and RankingAlliances types in the ranking packages.
        gsonBuilder.a(RankingEntity.class, new RankingParser());
        gsonBuilder.a(InviteProgressEntity.class, new InviteProgressParser());
        gsonBuilder.a(InviteFriendEntity.class, new InviteFriendParser());
        gsonBuilder.a(ViberMessageEntity.class, new ViberMessageParser());
        gsonBuilder.a(ChallengeFriendEntity.class, new ChallengeFriendParser());
        gsonBuilder.a(AchievementsEntity.class, new AchievementsParser());
        // The nested class AchievementsEntity.AchievementItem has an entry of its own with
        // AchievementItemDeserializer. This is separate from AchievementsEntity on the line above,
        // which uses AchievementsParser.
        gsonBuilder.a(AchievementsEntity.AchievementItem.class, new AchievementItemDeserializer());
        gsonBuilder.a(FLAAnimationEntity.class, new FLAAnimationEntityDeserializer());
        gsonBuilder.a(ShopHotEntity.class, new ShopHotParser());
        gsonBuilder.a(ShopRegularEntity.class, new ShopRegularParser());
        // ShopItem and, on the next line, ImperialItem are item types rather than screen entities.
        // They have entries of their own next to ShopHotEntity, ShopRegularEntity and
        // ImperialItemsBaseEntity.
        gsonBuilder.a(ShopItem.class, new ShopItemDeserializer());
        gsonBuilder.a(ImperialItem.class, new ImperialItemDeserializer());
        gsonBuilder.a(ImperialItemsBaseEntity.class, new ImperialItemsBaseParser());
        gsonBuilder.a(GreatManEntity.class, new GreatManParser());
        gsonBuilder.a(CreatedManEntity.class, new CreatedManParser());
        gsonBuilder.a(OnlineRewardEntity.class, new OnlineRewardParser());
        gsonBuilder.a(OnlineClaimedRewardEntity.class, new OnlineClaimedRewardParser());
        gsonBuilder.a(TermsOfUseEntity.class, new TermsOfUseParser());
        gsonBuilder.a(HoiEntity.class, new HoiDeserializer());
        // CreateJoinAllianceEntity, ApplyFormEntity, CandidatesEntity and CandidateLogEntity come
        // from the mvcfork entity packages, not the mvc ones. Check the import when another class
        // of the same name exists under mvc.
        gsonBuilder.a(CreateJoinAllianceEntity.class, new CreateJoinAllianceParser());
        gsonBuilder.a(ApplyFormEntity.class, new ApplyFormParser());
        gsonBuilder.a(CandidatesEntity.class, new CandidatesParser());
        gsonBuilder.a(CandidateLogEntity.class, new CandidateLogParser());
        // BarbarianSpecialOfferClaimedEntity is paired with SpecialOfferClaimedDeserializer from
        // the barbarians package. Its name is also shorter than the entity's.
        gsonBuilder.a(BarbarianSpecialOfferClaimedEntity.class,
                new SpecialOfferClaimedDeserializer());
        gsonBuilder.a(GovernmentsEntity.class, new GovernmentsDeserializer());
        // BMResourceEntity, BMUnitsEntity and BMHealerEntity also come from the mvcfork shop
        // package. Their parsers are in the f.shop package with the other shop parsers.
        gsonBuilder.a(BMResourceEntity.class, new BMResourceParser());
        gsonBuilder.a(BMUnitsEntity.class, new BMUnitsParser());
        gsonBuilder.a(BMHealerEntity.class, new BMHealerParser());
        gsonBuilder.a(SpecialOffersEntity.class, new SpecialOffersParser());
        // RedeemEntity is taken from the mvcfork premium package, while RedeemParser comes from
        // the premium package together with the other premium parsers.
        gsonBuilder.a(RedeemEntity.class, new RedeemParser());
        gsonBuilder.a(FAQEntity.class, new FAQParser());
        gsonBuilder.a(RankingLeagueEntity.class, new RankingLeagueParser());
        gsonBuilder.a(SendToActelStatusEntity.class, new SendToActelStatusParser());
        gsonBuilder.a(CalendarEntity.class, new CalendarParser());
        // EventEntity is imported from the mvc.entity.wizzo package and paired with
        // EventEntityDeserializer from f.event. Another event type, SpecialEventEntity, has its
        // own entry with SpecialEventParser.
        gsonBuilder.a(EventEntity.class, new EventEntityDeserializer());
        gsonBuilder.a(VaultEntity.class, new VaultParser());
        gsonBuilder.a(TournamentsEntity.class, new TournamentsParser());
        gsonBuilder.a(TournamentProgressEntity.class, new TournamentProgressParser());
        gsonBuilder.a(TournamentRankingEntity.class, new TournamentRankingParser());
        gsonBuilder.a(BarbarianFastSearchEntity.class, new BarbarianFastSearchParser());
        // AvatarsEntity is another mvcfork class, from its profile package, paired with
        // AvatarsParser from f.profile.
        gsonBuilder.a(AvatarsEntity.class, new AvatarsParser());
        gsonBuilder.a(ScoutingAttackEntity.class, new ScoutingAttackEntityDeserializer());
        gsonBuilder.a(KakaoInviteEntity.class, new KakaoInviteParser());
        gsonBuilder.a(KakaoRankingEntity.class, new KakaoRankingParser());
        // Person, from the family tree package, has an entry of its own in addition to the family
        // tree screen entities registered earlier.
        gsonBuilder.a(Person.class, new PersonParser());
        gsonBuilder.a(ActsOfRulingEntity.class, new ActsOfRulingParser());
        gsonBuilder.a(CraftingEntity.class, new CraftingParser());
        // RelicInfo, Relic and Totem are listed alongside CraftingEntity and RelicsEntity. Each
        // one has its own parser class from the crafting package.
        gsonBuilder.a(RelicInfo.class, new RelicInfoParser());
        gsonBuilder.a(Relic.class, new RelicParser());
        gsonBuilder.a(RelicsEntity.class, new RelicsParser());
        gsonBuilder.a(Totem.class, new TotemParser());
        gsonBuilder.a(RecordEmailEntity.class, new RecordEmailDeserializer());
        gsonBuilder.a(PrivacyEntity.class, new PrivacyDeserializer());
        gsonBuilder.a(MarketingEntity.class, new MarketingDeserializer());
        gsonBuilder.a(ScrapEntity.class, new ScrapParser());
        gsonBuilder.a(ScrapInfoEntity.class, new ScrapInfoParser());
        // SpyMission, SpyUser and HoldingItem, from the spy entity package, each get their own
        // parser object from the command center spy parser package.
        gsonBuilder.a(SpyMission.class, new SpyMissionParser());
        gsonBuilder.a(SpyUser.class, new SpyUserParser());
        gsonBuilder.a(HoldingItem.class, new HoldingItemParser());
        // RequestSuccessfullResultEntity is a separate class from RequestResultEntity, which is
        // registered earlier, and has its own parser.
        gsonBuilder.a(RequestSuccessfullResultEntity.class,
                new RequestSuccessfullResultParser());
        // ResourceDepotsSearchEntity is a map search type, while ResourceDepotEntity and
        // RecallResultEntity come from the resourcedepots entity package. All three use parsers
        // from f.ac.search.
        gsonBuilder.a(ResourceDepotsSearchEntity.class, new ResourceDepotsSearchParser());
        gsonBuilder.a(ResourceDepotEntity.class, new ResourceDepotParser());
        gsonBuilder.a(RecallResultEntity.class, new RecallResultParser());
        gsonBuilder.a(WarriorOfTheDayEntity.class, new WarriorOfTheDayParser());
        gsonBuilder.a(WarChildEntity.class, new WarChildEntityDeserializer());
        gsonBuilder.a(GovernmentsBonusEffectsEntity.class, new GovernmentsBonusEffectsDeserializer());
        // WinterOfferEntity is the last entry, so anything added after it must still come before
        // the create call below.
        gsonBuilder.a(WinterOfferEntity.class, new WinterOfferParser());
        // Every entry has to be passed to the builder before this call. The object returned here
        // is the one getGson stores and hands out, and this method is reached only from getGson
        // while the field is null.
        return gsonBuilder.create();
    }

}
