/*
 * Seeds a root content class 801 with a child 802, one checked item in each, and a selected
 * announcement. It then requests the public pages as a visitor and searches their HTML for the
 * seeded text, including fixed header and foot text.
 */
package site;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import support.Browser;
import support.SiteTest;

/** The public pages: home, class, item and announcement pages, header and foot. */
public class PublicSiteTest extends SiteTest {

	@BeforeClass
	public static void content() throws Exception {
		// parentpath, depth and rootid describe the tree: 801 is a root (parent 0, depth 0, its
		// own root), and 802 sits under it with path 0,801 and depth 1.
		update("insert into contentclass(id,name,parentid,parentpath,depth,rootid,orderid,iselite) values(801,'安全公告类',0,'0',0,801,0,true)");
		update("insert into contentclass(id,name,parentid,parentpath,depth,rootid,orderid) values(802,'漏洞子类',801,'0,801',1,801,1)");
		update("insert into content(title,author,editor,content,hits,updatetime,ischeck,elite,classid) values('今日漏洞通报','张三','admin','<p>补丁正文</p>',5,current_date,true,true,801)");
		update("insert into content(title,author,editor,content,hits,updatetime,ischeck,classid) values('子类里的文章','李四','admin','子类正文',1,current_date,true,802)");
		update("insert into announces(title,content,author,selected,updatetime) values('系统维护公告','今晚维护','管理员',true,current_date)");
	}

	@Test
	public void homePageShowsItemsAnnouncementsColumnsHeaderAndFoot() throws Exception {
		String page = visitor().get("/index.do");
		assertTrue(page.contains("今日漏洞通报"));
		assertTrue(page.contains("系统维护公告"));
		assertTrue(page.contains("netclass.do?classid=801\">安全公告类</a></h3>"));
		assertTrue(page.contains("安全资讯网"));
		assertTrue(page.contains("首页"));
		assertTrue(page.contains("版权所有"));
	}

	@Test
	public void classPageShowsNameSubclassesItemsAndNavigator() throws Exception {
		String page = visitor().get("/netclass.do?classid=801");
		assertTrue(page.contains("<h2>安全公告类</h2>"));
		assertTrue(page.contains("netclass.do?classid=802\">漏洞子类</a>"));
		assertTrue(page.contains("今日漏洞通报"));
		// The class page lists only items of that class, so the child class's item is absent.
		// Without a classid, both items appear.
		assertFalse(page.contains("子类里的文章"));
		assertTrue(page.contains("第1页/共1页"));
		String all = visitor().get("/netclass.do");
		assertTrue(all.contains("今日漏洞通报") && all.contains("子类里的文章"));
	}

	@Test
	public void itemAndAnnouncementPagesShowTheirText() throws Exception {
		// Ids are read back from the tables because the inserts let the database assign them.
		Object id = value("select id from content where title='今日漏洞通报'");
		String page = visitor().get("/detail.do?detailid=" + id);
		assertTrue(page.contains("<h2>今日漏洞通报</h2>"));
		assertTrue(page.contains("<p>补丁正文</p>"));
		assertTrue(page.contains("张三"));
		Object aid = value("select id from announces where title='系统维护公告'");
		assertTrue(visitor().get("/announce.do?announceid=" + aid).contains("今晚维护"));
	}

	@Test
	public void unknownIdsShowAnEmptyPage() throws Exception {
		Browser b = visitor();
		// An unknown item id and a non-numeric announcement id must both answer with status 200
		// and a page without any <h2> title.
		assertFalse(b.get("/detail.do?detailid=999999").contains("<h2>"));
		assertEquals(200, b.status);
		assertFalse(b.get("/announce.do?announceid=abc").contains("<h2>"));
		assertEquals(200, b.status);
	}
}
